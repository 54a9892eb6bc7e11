/*
 * Resolves a ContextNameProvider for a Koin component, as the lazy initializer behind
 * AppCardEventManager's name lookup.
 */
package com.oplus.apprecommend.cardEventProcessor;

import com.oplus.sdp.naming.ContextNameProvider;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class KoinLazyInitializer extends Lambda implements kotlin.jvm.functions.Function0 {
    public final org.koin.core.component.KoinComponent provider;

    public KoinLazyInitializer(org.koin.core.component.KoinComponent koinProvider) {
        super(0);
        this.provider = koinProvider;
    }

    /**
     * A scoped component resolves from its own scope, any other from the root scope; no qualifier
     * or parameters are passed.
     */
    @Override
    public final Object invoke() {
        org.koin.core.component.KoinComponent component = this.provider;
        return (component instanceof org.koin.core.component.KoinScopeComponent ? ((org.koin.core.component.KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(ContextNameProvider.class), null, null);
    }
}
