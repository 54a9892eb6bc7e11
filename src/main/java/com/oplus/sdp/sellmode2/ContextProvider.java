/*
 * No-argument Kotlin function that looks up the Android Context through Koin for a given
 * component; SellModeTool uses it to initialise its lazy context, so the lookup happens on first
 * use.
 */
package com.oplus.sdp.sellmode2;

import android.content.Context;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ContextProvider extends Lambda implements Function0 {
    /**
     * Component whose own scope, or else the Koin root scope, supplies the Context.
     */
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
                : koinComponent.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
