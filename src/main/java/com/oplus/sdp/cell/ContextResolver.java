/*
 * Supplies the Android Context to a Koin component as a zero-argument function. It resolves
 * Context from the component's own scope when the component is a KoinScopeComponent, and otherwise
 * from the Koin root scope.
 */
package com.oplus.sdp.cell;

import android.content.Context;

public final class ContextResolver extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final org.koin.core.component.KoinComponent koinProvider;

    public ContextResolver(org.koin.core.component.KoinComponent koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }

    @Override
    public final Object invoke() {
        org.koin.core.component.KoinComponent koinProvider = this.koinProvider;
        return (koinProvider instanceof org.koin.core.component.KoinScopeComponent ? ((org.koin.core.component.KoinScopeComponent) koinProvider).getScope() : koinProvider.getKoin().getScopeRegistry().getRootScope())
                .get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
