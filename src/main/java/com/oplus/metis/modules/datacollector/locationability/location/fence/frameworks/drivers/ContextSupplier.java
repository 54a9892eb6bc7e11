package com.oplus.metis.modules.datacollector.locationability.location.fence.frameworks.drivers;

import android.content.Context;

import com.oplus.sdp.xu.j;
import com.oplus.sdp.xu.u;

/**
 * Looks up the Context in the Koin container of the component passed in. Adapters pass themselves,
 * so they must implement com.oplus.sdp.v30.a.
 */
public final class ContextSupplier extends j implements com.oplus.sdp.wu.a {
    public final com.oplus.sdp.v30.a koinProvider;

    public ContextSupplier(com.oplus.sdp.v30.a koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }

    @Override
    public final Object invoke() {
        com.oplus.sdp.v30.a component = this.koinProvider;
        return (component instanceof com.oplus.sdp.v30.b ? ((com.oplus.sdp.v30.b) component).h() : component.getKoin().a_4.d)
                .a(null, u.a(Context.class), null);
    }
}
