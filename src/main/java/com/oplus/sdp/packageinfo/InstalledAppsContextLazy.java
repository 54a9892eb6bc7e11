/*
 * Zero-argument function handed to LazyKt.lazy in InstalledAppsProvider, so the Context lookup is
 * deferred until the first getValue. It looks up Context with no qualifier and no parameters.
 */
package com.oplus.sdp.packageinfo;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import com.oplus.sdp.koin2.KoinProvider;
import com.oplus.sdp.koin2.ScopedKoinProvider;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class InstalledAppsContextLazy extends Lambda implements Function0 {
    public final KoinProvider owner;

    public InstalledAppsContextLazy(InstalledAppsProvider installedAppsProvider) {
        // Arity 0 matches Function0.
        super(0);
        this.owner = installedAppsProvider;
    }

    // Resolves the Context from the owner's scope, or from the root scope.
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        KoinProvider koinProvider = this.owner;
        // The owner is typed as KoinProvider, so a plain provider still reaches a scope through
        // its Koin instance.
        return (koinProvider instanceof ScopedKoinProvider ? ((ScopedKoinProvider) koinProvider).getScope() : koinProvider.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
