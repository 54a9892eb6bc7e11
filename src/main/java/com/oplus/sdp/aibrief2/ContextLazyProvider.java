/*
 * Lazy initializer for a Context. invoke asks Koin using the component's own scope when it is a
 * KoinScopeComponent and the root scope otherwise, with no qualifier or parameters.
 */
package com.oplus.sdp.aibrief2;

import android.content.Context;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ContextLazyProvider extends Lambda implements kotlin.jvm.functions.Function0 {
    public final org.koin.core.component.KoinComponent koinProvider;

    public ContextLazyProvider(org.koin.core.component.KoinComponent koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }

    @Override
    public final Object invoke() {
        org.koin.core.component.KoinComponent component = this.koinProvider;
        // The lookup happens at each invoke; the surrounding Lazy keeps it to one call.
        return (component instanceof org.koin.core.component.KoinScopeComponent ? ((org.koin.core.component.KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
