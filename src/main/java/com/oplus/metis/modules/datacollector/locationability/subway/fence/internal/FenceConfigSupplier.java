package com.oplus.metis.modules.datacollector.locationability.subway.fence.internal;

import com.oplus.sdp.deepthinker.DeepThinkerWrapper;
import com.oplus.sdp.koin2.b;
import com.oplus.sdp.xu.j;
import com.oplus.sdp.xu.u;

/**
 * Looks up the DeepThinkerWrapper in the Koin container of the component passed in. The adapter
 * passes itself, so it must implement com.oplus.sdp.v30.a.
 */
public final class FenceConfigSupplier extends j implements com.oplus.sdp.wu.a {
    public final com.oplus.sdp.v30.a koinProvider;

    public FenceConfigSupplier(com.oplus.sdp.v30.a koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }

    @Override
    public final Object invoke() {
        com.oplus.sdp.v30.a component = this.koinProvider;
        return (component instanceof b ? ((b) component).h() : component.getKoin().a_4.d).a(null, u.a(DeepThinkerWrapper.class), null);
    }
}
