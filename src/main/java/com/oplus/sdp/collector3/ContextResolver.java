package com.oplus.sdp.collector3;

import android.content.Context;

import com.oplus.sdp.koin2.KoinComponent;
import com.oplus.sdp.koin2.KoinScopeComponent;
import com.oplus.sdp.wu.Function0;
import com.oplus.sdp.xu.Lambda;
import com.oplus.sdp.xu.Reflection;

public final class ContextResolver extends Lambda implements Function0 {
    public final KoinComponent component;

    /**
     * A scoped component resolves Context from its own scope. Any other component uses the Koin
     * root scope.
     */
    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.component;
        return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().scopeRegistry.rootScope).a(null, Reflection.getOrCreateKotlinClass(Context.class), null);
    }

    public ContextResolver(KoinComponent koinComponent) {
        super(0);
        this.component = koinComponent;
    }
}
