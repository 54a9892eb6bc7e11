/*
 * Zero-argument function given to LazyKt.lazy by PackageVersionProvider, so its Context is fetched
 * from Koin only on first use. It looks up Context with no qualifier and no parameters.
 */
package com.oplus.sdp.packageinfo;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import com.oplus.sdp.koin2.KoinProvider;
import com.oplus.sdp.koin2.ScopedKoinProvider;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class PackageContextLazy extends Lambda implements Function0 {
    public final KoinProvider owner;

    public PackageContextLazy(KoinProvider koinProvider) {
        // Arity 0 matches Function0.
        super(0);
        this.owner = koinProvider;
    }

    // Resolves the Context from the owner's scope, or from the root scope.
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        KoinProvider koinProvider = this.owner;
        return (koinProvider instanceof ScopedKoinProvider ? ((ScopedKoinProvider) koinProvider).getScope() : koinProvider.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
