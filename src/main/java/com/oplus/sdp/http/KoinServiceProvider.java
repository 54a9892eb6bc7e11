package com.oplus.sdp.http;

import com.oplus.sdp.naming.ContextNameProvider;
import com.oplus.sdp.koin2.KoinComponent;
import com.oplus.sdp.koin2.KoinScopeComponent;
import com.oplus.sdp.wu.Function0;
import com.oplus.sdp.xu.Lambda;
import com.oplus.sdp.xu.Reflection;

/**
 * Resolves the ContextNameProvider from the component's own scope, or else from the global Koin instance.
 */
public final class KoinServiceProvider extends Lambda implements Function0 {
    /**
     * Either a KoinScopeComponent or a plain KoinComponent; invoke() checks which.
     */
    public final KoinComponent provider;

    public KoinServiceProvider(KoinComponent koinProvider) {
        super(0);
        this.provider = koinProvider;
    }

    @Override // com.oplus.sdp.wu.Function0
    public final Object invoke() {
        KoinComponent component = provider;
        // A scoped component resolves ContextNameProvider from its own scope first; only a plain
        // component falls back to the global Koin root.
        return (component instanceof KoinScopeComponent
                ? ((KoinScopeComponent) component).h()
                : component.getKoin().a_4.d)
                .a(null, Reflection.a(ContextNameProvider.class), null);
    }
}
