package com.oplus.sdp.settings;

import com.oplus.sdp.component.KoinComponent;
import com.oplus.sdp.component.KoinScopeComponent;
import com.oplus.sdp.functions.Function0;
import com.oplus.sdp.internal.Lambda;
import com.oplus.sdp.internal.Reflection;
import com.oplus.sdp.settings2.PropertyCallback;

/**
 * Lazily resolves the PropertyCallback binding. It uses the component's own scope when it has one,
 * and the root Koin container otherwise.
 */
public final class ManagerResolver extends Lambda implements Function0 {
    public final KoinComponent koinProvider;

    public ManagerResolver(KoinComponent koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }

    @Override // com.oplus.sdp.functions.Function0
    public final Object invoke() {
        KoinComponent component = this.koinProvider;
        if (component instanceof KoinScopeComponent) {
            return ((KoinScopeComponent) component).getScope().a(null, Reflection.getOrCreateKotlinClass(PropertyCallback.class), null);
        }
        // A plain KoinComponent has no scope of its own, so the lookup goes through the global
        // container.
        return component.getKoin().a_4.d.a(null, Reflection.getOrCreateKotlinClass(PropertyCallback.class), null);
    }
}
