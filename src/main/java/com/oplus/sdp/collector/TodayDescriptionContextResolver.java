/*
 * Supplies the Android Context for TodayDescriptionCollector's lazy contextLazy by asking Koin for
 * an instance of type Context. The collector passes itself as the component, and the lookup runs
 * only on the first getValue of that lazy.
 */
package com.oplus.sdp.collector;

import android.content.Context;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class TodayDescriptionContextResolver extends Lambda implements Function0 {
    /**
     * Component that determines which scope the Context is looked up in.
     */
    public final KoinComponent provider;

    public TodayDescriptionContextResolver(KoinComponent koinComponent) {
        super(0);
        this.provider = koinComponent;
    }

    @Override
    public final Object invoke() {
        final KoinComponent koin = this.provider;
        // Resolve the Context from the component's own scope if it has one, else from the root scope
        return (koin instanceof KoinScopeComponent ? ((KoinScopeComponent) koin).getScope() : koin.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
