/*
 * Resolves a FenceConfigListener from Koin when invoked; FenceEventManager passes it to a
 * synchronized lazy, so the lookup happens on first access of that field. The provider's own scope
 * is used if it is a KoinScopeComponent, otherwise its Koin root scope.
 */
package com.oplus.sdp.fence5;

import com.oplus.sdp.residence2.FenceConfigListener;
import org.koin.core.component.KoinScopeComponent;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class FenceConfigListenerLookup extends Lambda implements kotlin.jvm.functions.Function0 {
    public final org.koin.core.component.KoinComponent koinProvider;

    public FenceConfigListenerLookup(org.koin.core.component.KoinComponent koinProvider) {

        // Arity 0, matching the no-argument invoke.
        super(0);
        this.koinProvider = koinProvider;
    }

    @Override
    public final Object invoke() {
        org.koin.core.component.KoinComponent provider = this.koinProvider;
        // Picks h() if the provider is a b, else getKoin().getScopeRegistry().getRootScope(), and asks it for
        // FenceConfigListener with two null arguments.
        return (provider instanceof KoinScopeComponent ? ((KoinScopeComponent) provider).getScope() : provider.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(FenceConfigListener.class), null, null);
    }
}
