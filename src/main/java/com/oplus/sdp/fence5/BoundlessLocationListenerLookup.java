package com.oplus.sdp.fence5;

import com.oplus.sdp.boundless.BoundlessLocationListener;
import com.oplus.sdp.koin2.b;
import com.oplus.sdp.xu.j;
import com.oplus.sdp.xu.u;

public final class BoundlessLocationListenerLookup extends j implements com.oplus.sdp.wu.a {
    public final com.oplus.sdp.v30.a koinProvider;

    public BoundlessLocationListenerLookup(com.oplus.sdp.v30.a koinProvider) {

        super(0);
        this.koinProvider = koinProvider;
    }

    @Override
    public final Object invoke() {
        com.oplus.sdp.v30.a provider = this.koinProvider;
        // Picks h() if the provider is a b, else getKoin().a_4.d, and asks it for
        // BoundlessLocationListener with two null arguments.
        return (provider instanceof b ? ((b) provider).h() : provider.getKoin().a_4.d).a(null, u.a(BoundlessLocationListener.class), null);
    }
}
