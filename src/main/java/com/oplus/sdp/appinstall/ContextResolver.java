/*
 * Zero-argument function that resolves the Android Context from Koin for a given KoinProvider: a
 * ScopedKoinProvider supplies its own scope, any other provider the root scope of its Koin.
 * AppInstallDataCollector builds one with itself as the provider and wraps it in a synchronized
 * lazy.
 */
package com.oplus.sdp.appinstall;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import com.oplus.sdp.koin2.KoinProvider;
import com.oplus.sdp.koin2.ScopedKoinProvider;

public final class ContextResolver extends Lambda implements Function0 {

    public final KoinProvider koinProvider;

    public ContextResolver(KoinProvider koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }

    @Override
    public final Object invoke() {
        KoinProvider provider = this.koinProvider;
        // scoped providers resolve from their own scope, all others from the root scope
        return (provider instanceof ScopedKoinProvider
                ? ((ScopedKoinProvider) provider).getScope()
                : provider.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
