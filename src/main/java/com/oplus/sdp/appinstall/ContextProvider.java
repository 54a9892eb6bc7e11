package com.oplus.sdp.appinstall;

import android.content.Context;

public final class ContextProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final org.koin.core.component.KoinComponent koinProvider;

    public ContextProvider(org.koin.core.component.KoinComponent koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }

    @Override
    public final Object invoke() {
        org.koin.core.component.KoinComponent koinProvider = this.koinProvider;
        // A v30.b provides the container through h(); any other provider goes through
        // getKoin().getScopeRegistry().getRootScope(). The Context is looked up by its class, with null for both other
        // arguments.
        return (koinProvider instanceof org.koin.core.component.KoinScopeComponent ? ((org.koin.core.component.KoinScopeComponent) koinProvider).getScope() : koinProvider.getKoin().getScopeRegistry().getRootScope()).get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
