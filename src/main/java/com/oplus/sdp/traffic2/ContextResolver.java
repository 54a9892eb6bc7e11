package com.oplus.sdp.traffic2;

import android.content.Context;

import com.oplus.sdp.koin2.KoinComponent;
import com.oplus.sdp.koin2.KoinScopeComponent;
import com.oplus.sdp.wu.Function0;
import com.oplus.sdp.xu.Lambda;
import com.oplus.sdp.xu.Reflection;

/**
 * Supplies an Android Context from Koin for the provider component; TrafficCollector wraps it in a
 * synchronized lazy.
 */
public final class ContextResolver extends Lambda implements Function0 {
    public final KoinComponent provider;

    public ContextResolver(KoinComponent provider) {
        super(0);
        this.provider = provider;
    }

    @Override
    public final Object invoke() {
        KoinComponent obj = this.provider;
        // Resolve from the component's own scope when it has one, else from the root scope
        return (obj instanceof KoinScopeComponent
                ? ((KoinScopeComponent) obj).getScope()
                : obj.getKoin().scopeRegistry.rootScope)
                .a(null, Reflection.getOrCreateKotlinClass(Context.class), null);
    }
}
