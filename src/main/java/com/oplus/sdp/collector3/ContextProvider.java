package com.oplus.sdp.collector3;

import android.content.Context;

public final class ContextProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final org.koin.core.component.KoinComponent provider;

    public ContextProvider(org.koin.core.component.KoinComponent koinProvider) {
        super(0);
        this.provider = koinProvider;
    }

    /**
     * Looks up Context.class through h() when the provider is a org.koin.core.component.KoinScopeComponent, otherwise
     * through its getKoin() result.
     */
    @Override
    public final Object invoke() {
        org.koin.core.component.KoinComponent koinProvider = this.provider;
        return (koinProvider instanceof org.koin.core.component.KoinScopeComponent ? ((org.koin.core.component.KoinScopeComponent) koinProvider).getScope() : koinProvider.getKoin().getScopeRegistry().getRootScope()).get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
