package com.oplus.sdp.appinstall;

import android.content.Context;

public final class ContextProvider extends com.oplus.sdp.xu.j implements com.oplus.sdp.wu.a {
    public final com.oplus.sdp.v30.a koinProvider;

    public ContextProvider(com.oplus.sdp.v30.a koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }

    @Override
    public final Object invoke() {
        com.oplus.sdp.v30.a koinProvider = this.koinProvider;
        // A v30.b provides the container through h(); any other provider goes through
        // getKoin().a_4.d. The Context is looked up by its class, with null for both other
        // arguments.
        return (koinProvider instanceof com.oplus.sdp.v30.b ? ((com.oplus.sdp.v30.b) koinProvider).h() : koinProvider.getKoin().a_4.d).a(null, com.oplus.sdp.xu.u.a(Context.class), null);
    }
}
