package com.oplus.sdp.collector3;

import android.content.Context;

import com.oplus.sdp.koin2.KoinComponent;
import com.oplus.sdp.koin2.KoinScopeComponent;
import com.oplus.sdp.ktfunctions.Function0;
import com.oplus.sdp.ktjvm.Lambda;
import com.oplus.sdp.ktjvm.Reflection;

/**
 * Lazy supplier of the Android Context for a KoinComponent. It holds only the component, and the
 * scope is chosen when invoke runs, not at construction.
 */
public final class SenselessContextProvider extends Lambda implements Function0 {
    public final KoinComponent koinProvider;

    public SenselessContextProvider(KoinComponent provider) {
        super(0);
        this.koinProvider = provider;
    }

    @Override
    public final Object invoke() {
        KoinComponent component = koinProvider;
        // Resolve the Context from the component's own scope, or from the root scope otherwise.
        return (component instanceof KoinScopeComponent
                ? ((KoinScopeComponent) component).getScope()
                : component.getKoin().scopeRegistry.rootScope)
                .get(null, Reflection.getOrCreateKotlinClass(Context.class), null);
    }
}
