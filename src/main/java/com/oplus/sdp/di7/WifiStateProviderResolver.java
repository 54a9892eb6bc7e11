package com.oplus.sdp.di7;

import com.oplus.sdp.koin2.KoinComponent;
import com.oplus.sdp.koin2.KoinScopeComponent;
import com.oplus.sdp.wifistate.WifiStateProvider;
import com.oplus.sdp.wu.Function0;
import com.oplus.sdp.xu.Lambda;
import com.oplus.sdp.xu.Reflection;

public final class WifiStateProviderResolver extends Lambda implements Function0 {
    public final KoinComponent component;

    /**
     * A scoped component resolves WifiStateProvider from its own scope. Any other component uses
     * the Koin root scope.
     */
    @Override
    public final Object invoke() {
        KoinComponent component = this.component;
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope()
                : component.getKoin().scopeRegistry.rootScope).a(null,
                        Reflection.getOrCreateKotlinClass(WifiStateProvider.class), null);
    }

    public WifiStateProviderResolver(KoinComponent component) {
        super(0);
        this.component = component;
    }
}
