/*
 * Supplies an Android Context lazily from Koin. The first read of contextLazy runs ContextProvider
 * a single time. It looks the Context up in the provider's own scope when the provider is a
 * ScopedKoinProvider, and otherwise in the Koin root scope. getKoin delegates to the KoinProvider
 * default requireKoin.
 */
package com.oplus.sdp.koin3;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.Koin;
import com.oplus.sdp.koin2.KoinProvider;
import com.oplus.sdp.koin2.ScopedKoinProvider;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

public final class KoinHolder implements KoinProvider {

    /**
     * SYNCHRONIZED mode makes concurrent first reads share a single lookup. Koin is reached only
     * when the value is first read, not when the holder is constructed.
     */
    public final Lazy contextLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ContextProvider(this));

    public static final class ContextProvider extends Lambda implements Function0 {
        public final KoinProvider provider;

        public ContextProvider(KoinProvider provider) {
            super(0);
            this.provider = provider;
        }

        @Override
        public final Object invoke() {
            // Resolve the Context from the component's own scope, or from the root scope.
            return (provider instanceof ScopedKoinProvider ?
                    ((ScopedKoinProvider) provider).getScope() : provider.getKoin().getScopeRegistry().getRootScope())
                    .get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        }
    }

    @Override
    public final Koin getKoin() {
        return KoinProvider.KoinProviderDefaults.requireKoin(this);
    }
}
