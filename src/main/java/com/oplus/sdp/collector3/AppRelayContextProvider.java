/*
 * Supplies the Android Context to a lazy property of a Koin-aware collector. When invoked, it asks
 * Koin for a Context from the component's own scope if it is a scope component, and from the root
 * scope otherwise.
 */
package com.oplus.sdp.collector3;

import android.content.Context;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class AppRelayContextProvider extends Lambda implements Function0 {
    /**
     * The component whose Koin container is queried, read on each invoke.
     */
    public final KoinComponent koinProvider;

    public AppRelayContextProvider(KoinComponent provider) {
        super(0);
        this.koinProvider = provider;
    }

    @Override
    public final Object invoke() {
        KoinComponent component = koinProvider;
        // Resolve the Context from the component's own scope, or from the root scope otherwise.
        return (component instanceof KoinScopeComponent
                ? ((KoinScopeComponent) component).getScope()
                : component.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
