package com.oplus.sdp.koin3;

import android.content.Context;

import com.oplus.sdp.functions.Function0;
import com.oplus.sdp.jvm.Lambda;
import com.oplus.sdp.jvm.Reflection;
import com.oplus.sdp.koin.Koin;
import com.oplus.sdp.koin2.KoinProvider;
import com.oplus.sdp.koin2.ScopedKoinProvider;
import com.oplus.sdp.lazy.Lazy;
import com.oplus.sdp.lazy.LazyThreadSafetyMode;
import com.oplus.sdp.startup.LazyKt;

public final class KoinHolder implements KoinProvider {

    /**
     * The Context is resolved once, on first access, under a lock. Later reads return that same
     * instance.
     */
    public final Lazy contextLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ContextProvider(this));

    /**
     * Lazy initializer that looks the Context up in the dependency container instead of taking it
     * as an argument.
     */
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
                    ((ScopedKoinProvider) provider).getScope() : provider.getKoin().rootScope.scope)
                    .get(null, Reflection.getOrCreateKotlinClass(Context.class), null);
        }
    }

    /**
     * Uses the default container lookup, so this holder shares the global container.
     */
    @Override
    public final Koin getKoin() {
        return KoinProvider.DEFAULTS.requireKoin(this);
    }
}
