package com.oplus.sdp.packageinfo;

import android.content.Context;

import com.oplus.sdp.functions.Function0;
import com.oplus.sdp.koin2.KoinProvider;
import com.oplus.sdp.koin2.ScopedKoinProvider;
import com.oplus.sdp.kotlinjvm.Lambda;
import com.oplus.sdp.kotlinjvm.Reflection;

/**
 * Same resolution as InstalledAppsContextLazy, but it accepts any KoinProvider. Each
 * PackageVersionProvider owns one.
 */
public final class PackageContextLazy extends Lambda implements Function0 {
    public final KoinProvider owner;

    public PackageContextLazy(KoinProvider koinProvider) {
        super(0);
        this.owner = koinProvider;
    }

    // Resolves the Context from the owner's scope, or from the root scope.
    @Override // com.oplus.sdp.functions.Function0
    public final Object invoke() {
        KoinProvider koinProvider = this.owner;
        return (koinProvider instanceof ScopedKoinProvider ? ((ScopedKoinProvider) koinProvider).getScope() : koinProvider.getKoin().scopeRegistry.rootScope)
                .get(null, Reflection.getOrCreateKotlinClass(Context.class), null);
    }
}
