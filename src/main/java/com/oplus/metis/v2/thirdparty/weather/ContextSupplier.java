package com.oplus.metis.v2.thirdparty.weather;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.wu.a;
import com.oplus.sdp.xu.j;

public final class ContextSupplier extends j implements a {
    public static final ContextSupplier INSTANCE = new ContextSupplier();

    public ContextSupplier() {
        super(0);
    }

    /**
     * Returns the application instance for use as the Context.
     */
    @Override
    public final Object invoke() {
        return SdpApplication.instance;
    }
}
