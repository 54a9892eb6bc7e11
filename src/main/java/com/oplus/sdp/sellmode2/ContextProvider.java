package com.oplus.sdp.sellmode2;

import android.content.Context;

import com.oplus.sdp.koin2.KoinComponent;
import com.oplus.sdp.koin2.KoinScopeComponent;
import com.oplus.sdp.wu.Function0;
import com.oplus.sdp.xu.Lambda;
import com.oplus.sdp.xu.Reflection;

/**
 * Supplies the Context for a component. The lookup runs on every invoke, so SellModeTool wraps
 * this in a Lazy to resolve it once.
 */
public final class ContextProvider extends Lambda implements Function0 {
    public final KoinComponent component;

    public ContextProvider(KoinComponent component) {
        super(0);
        this.component = component;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = component;
        // Resolves the Context from the component's own scope, or else from the root scope
        return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope()
                : koinComponent.getKoin().a_4.d)
                .a(null, Reflection.getOrCreateKotlinClass(Context.class), null);
    }
}
