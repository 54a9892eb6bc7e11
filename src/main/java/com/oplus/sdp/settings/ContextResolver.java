package com.oplus.sdp.settings;

import android.content.Context;

import com.oplus.sdp.component.KoinComponent;
import com.oplus.sdp.component.KoinScopeComponent;
import com.oplus.sdp.functions.Function0;
import com.oplus.sdp.internal.Lambda;
import com.oplus.sdp.internal.Reflection;

/**
 * Lazily resolves the Android Context binding. It uses the component's own scope when it has one,
 * and the root Koin container otherwise.
 */
public final class ContextResolver extends Lambda implements Function0 {
    public final KoinComponent koinProvider;

    public ContextResolver(KoinComponent koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }

    @Override // com.oplus.sdp.functions.Function0
    public final Object invoke() {
        KoinComponent component = this.koinProvider;
        if (component instanceof KoinScopeComponent) {
            return ((KoinScopeComponent) component).getScope().a(null, Reflection.getOrCreateKotlinClass(Context.class), null);
        }
        // A plain KoinComponent has no scope of its own, so the lookup goes through the global
        // container.
        return component.getKoin().a_4.d.a(null, Reflection.getOrCreateKotlinClass(Context.class), null);
    }
}
