/*
 * Lazy initializer that resolves the Android Context from Koin, on behalf of the KoinProvider
 * passed to its constructor.
 */
package com.oplus.sdp.collector3;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import com.oplus.sdp.koin2.KoinProvider;
import com.oplus.sdp.koin2.ScopedKoinProvider;

public final class CarLinkContextResolver extends Lambda implements Function0 {
    public final KoinProvider provider;

    public CarLinkContextResolver(KoinProvider koinProvider) {
        super(0);
        this.provider = koinProvider;
    }

    @Override
    public final Object invoke() {
        KoinProvider koinProvider = this.provider;
        // A ScopedKoinProvider answers from its own scope. Any other provider falls back to the
        // Koin root scope, and the lookup uses no qualifier and no parameters.
        return (koinProvider instanceof ScopedKoinProvider ? ((ScopedKoinProvider) koinProvider).getScope() : koinProvider.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
