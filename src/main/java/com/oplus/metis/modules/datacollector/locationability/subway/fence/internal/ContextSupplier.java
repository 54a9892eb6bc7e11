package com.oplus.metis.modules.datacollector.locationability.subway.fence.internal;

import android.content.Context;

import com.oplus.sdp.koin2.b;
import com.oplus.sdp.xu.j;
import com.oplus.sdp.xu.u;

/**
 * Looks up the Context in the Koin container of the component passed in. The adapter passes
 * itself, so it must implement com.oplus.sdp.v30.a.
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
        return (component instanceof b ? ((b) component).h() : component.getKoin().a_4.d).a(null, u.a(Context.class), null);
    }
}
