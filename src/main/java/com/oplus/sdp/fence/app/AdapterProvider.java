/*
 * Zero-argument supplier that AppRecommendFence hands to its lazy value to look up the
 * AppRecommendAdapter from the dependency container.
 */
package com.oplus.sdp.fence.app;

import com.oplus.metis.modules.datacollector.app.recommendApp.base.AppRecommendAdapter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import com.oplus.sdp.koin2.KoinProvider;
import com.oplus.sdp.koin2.ScopedKoinProvider;

public final class AdapterProvider extends Lambda implements Function0 {
    public final /* synthetic */ KoinProvider koinProvider;

    public AdapterProvider(KoinProvider koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }

    @Override
    public final Object invoke() {
        KoinProvider koinProvider = this.koinProvider;
        // A scoped provider resolves the adapter from its own scope, and any other provider
        // resolves it from the root scope of its container's registry; no qualifier or parameters
        // are passed.
        return (koinProvider instanceof ScopedKoinProvider ? ((ScopedKoinProvider) koinProvider).getScope() : koinProvider.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(AppRecommendAdapter.class), null, null);
    }
}
