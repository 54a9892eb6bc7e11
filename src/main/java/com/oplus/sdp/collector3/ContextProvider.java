package com.oplus.sdp.collector3;

import android.content.Context;

public final class ContextProvider extends com.oplus.sdp.xu.j implements com.oplus.sdp.wu.a {
    public final com.oplus.sdp.v30.a provider;

    public ContextProvider(com.oplus.sdp.v30.a koinProvider) {
        super(0);
        this.provider = koinProvider;
    }

    /**
     * Looks up Context.class through h() when the provider is a com.oplus.sdp.v30.b, otherwise
     * through its getKoin() result.
     */
    @Override
    public final Object invoke() {
        com.oplus.sdp.v30.a koinProvider = this.provider;
        return (koinProvider instanceof com.oplus.sdp.v30.b ? ((com.oplus.sdp.v30.b) koinProvider).h() : koinProvider.getKoin().a_4.d).a(null, com.oplus.sdp.xu.u.a(Context.class), null);
    }
}
