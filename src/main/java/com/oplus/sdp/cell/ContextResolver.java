package com.oplus.sdp.cell;

import android.content.Context;

/**
 * Resolves an Android Context from the dependency container on first use, passing no qualifier or
 * parameters.
 */
public final class ContextResolver extends com.oplus.sdp.xu.j implements com.oplus.sdp.wu.a {
    public final com.oplus.sdp.v30.a koinProvider;

    public ContextResolver(com.oplus.sdp.v30.a koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }

    @Override
    public final Object invoke() {
        com.oplus.sdp.v30.a koinProvider = this.koinProvider;
        return (koinProvider instanceof com.oplus.sdp.v30.b ? ((com.oplus.sdp.v30.b) koinProvider).h() : koinProvider.getKoin().a_4.d)
                .a(null, com.oplus.sdp.xu.u.a(Context.class), null);
    }
}
