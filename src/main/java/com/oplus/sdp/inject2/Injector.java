/*
 * BaseModule subclass that exposes a shared slf4j logger named after this class and a static
 * instance of an anonymous Object subclass.
 */
package com.oplus.sdp.inject2;

import com.oplus.sdp.injectbase.BaseModule;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Injector extends BaseModule {
    public static final Logger logger = LoggerFactory.getLogger(Injector.class);
    public static final Object marker = new Object() {
    };
}
