package com.oplus.sdp.airview;

import android.content.Context;

import com.oplus.sdp.koin2.KoinComponent;
import com.oplus.sdp.koin2.KoinScopeComponent;
import com.oplus.sdp.wu.Function0;
import com.oplus.sdp.xu.Lambda;
import com.oplus.sdp.xu.Reflection;

// Resolves the Context from the component's own scope, or from the root scope otherwise
public final class AirViewSettingContextProvider extends Lambda implements Function0 {

    public final KoinComponent koinProvider;

    public AirViewSettingContextProvider(KoinComponent koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }

    @Override
    public final Object invoke() {
        KoinComponent provider = this.koinProvider;
        // This runs only through contextLazy, so no Context lookup happens until the first status
        // query.
        return (provider instanceof KoinScopeComponent ? ((KoinScopeComponent) provider).getScope() : provider.getKoin().scopeRegistry.rootScope).a(null, Reflection.getOrCreateKotlinClass(Context.class), null);
    }
}
