/*
 * Process-wide holder for the service that OnetSdkExtend copies into AbilityClientExtend; the
 * field starts null until something assigns it.
 */
package com.oplus.sdp.onetsdk;

import com.oplus.onet.IONetServiceExtendImpl;

/**
 * 服务类的单例持有
 */
public final class ServiceExtendHolder {

    public IONetServiceExtendImpl service;

    public static final class ServiceExtendHolderInstance {

        public static final ServiceExtendHolder instance = new ServiceExtendHolder();
    }
}
