package com.oplus.apprecommend.cardEventProcessor;

import com.oplus.sdp.naming.ContextNameProvider;
import com.oplus.sdp.xu.j;
import com.oplus.sdp.xu.u;

/**
 * Looks up ContextNameProvider from the Koin container the first time the manager's delegate is
 * read.
 */
public final class KoinLazyInitializer extends j implements com.oplus.sdp.wu.a {
    public final com.oplus.sdp.v30.a provider;

    public KoinLazyInitializer(com.oplus.sdp.v30.a koinProvider) {
        super(0);
        this.provider = koinProvider;
    }

    @Override
    public final Object invoke() {
        com.oplus.sdp.v30.a component = this.provider;
        return (component instanceof com.oplus.sdp.v30.b ? ((com.oplus.sdp.v30.b) component).h() : component.getKoin().a_4.d)
                .a(null, u.a(ContextNameProvider.class), null);
    }
}
