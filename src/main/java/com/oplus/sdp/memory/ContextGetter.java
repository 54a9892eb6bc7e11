package com.oplus.sdp.memory;

import android.content.Context;

import com.oplus.sdp.component.KoinComponent;
import com.oplus.sdp.component.KoinScopeComponent;
import com.oplus.sdp.functions.Function0;
import com.oplus.sdp.jvm.Lambda;
import com.oplus.sdp.jvm.Reflection;

/**
 * Resolves the Android Context for the collector's lazy field by class. It uses the component's
 * own scope when the component is a KoinScopeComponent, and otherwise the root scope of its Koin.
 */
public final class ContextGetter extends Lambda implements Function0 {
    public final KoinComponent $this_inject;

    public ContextGetter(KoinComponent koinComponent) {
        super(0);
        this.$this_inject = koinComponent;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.$this_inject;
        return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().scopeRegistry.rootScope).a(null, Reflection.getOrCreateKotlinClass(Context.class), null);
    }
}
