package com.oplus.metis.v2.net;

import android.content.Context;

import com.oplus.sdp.functions.Function0;
import com.oplus.sdp.internal.Lambda;
import com.oplus.sdp.internal.Reflection;
import com.oplus.sdp.koin2.KoinComponent;
import com.oplus.sdp.koin2.KoinScopeComponent;

/**
 * Resolves the Context through Koin: from the component's own scope when it is a
 * KoinScopeComponent, otherwise from the root scope of its Koin instance. No qualifier or
 * parameters are passed.
 */
public final class ContextProvider extends Lambda implements Function0 {
    public final KoinComponent provider;

    public ContextProvider(KoinComponent koinComponent) {
        super(0);
        this.provider = koinComponent;
    }

    @Override
    public final Object invoke() {
        KoinComponent component = this.provider;
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().scopeRegistry.rootScope).get(null, Reflection.getOrCreateKotlinClass(Context.class), null);
    }
}
