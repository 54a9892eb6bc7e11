package com.oplus.sdp.inject2;

import com.oplus.sdp.injectbase.BaseModule;
import com.oplus.sdp.logging.Logger2;
import com.oplus.sdp.logging.LoggerFactory;

/**
 * Adds only a shared logger and a marker object to BaseModule.
 */
public final class Injector extends BaseModule {
    public static final Logger2 logger = LoggerFactory.getLogger(Injector.class);
    public static final Object marker = new Object() {
    };
}
