package com.oplus.sdp.collector3;

import android.content.Context;
import com.oplus.sdp.koin2.KoinComponent;
import com.oplus.sdp.koin2.KoinScopeComponent;
import com.oplus.sdp.wu.Function0;
import com.oplus.sdp.xu.Lambda;
import com.oplus.sdp.xu.Reflection;

/**
 * Supplies the Android Context through the Koin scope of the given component. It initializes
 * DeviceTemperatureCollector.context.
 */
public final class TemperatureContextLookup extends Lambda implements Function0 {
    public final KoinComponent provider;

    @Override // com.oplus.sdp.wu.Function0
    public final Object invoke() {
        KoinComponent koinProvider = this.provider;
        // Scoped components resolve from their own scope, others from the root scope
        return (koinProvider instanceof KoinScopeComponent ? ((KoinScopeComponent) koinProvider).getScope() : koinProvider.getKoin().scopeRegistry.rootScope)
                .a(null, Reflection.getOrCreateKotlinClass(Context.class), null);
    }

    /**
     * 0 is the arity matching Function0: invoke takes no arguments.
     */
    public TemperatureContextLookup(KoinComponent koinProvider) {
        super(0);
        this.provider = koinProvider;
    }
}
