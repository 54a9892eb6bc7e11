/*
 * Lazy initializer that resolves the Android Context from Koin for the focus-mode collector. A
 * synchronized Kotlin Lazy runs it once per collector, and the Context is requested with no
 * qualifier or parameters.
 */
package com.oplus.sdp.collector3;

import android.content.Context;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ZenContextLookup extends Lambda implements Function0 {
    /**
     * Collector whose Koin scope, or root scope, is asked for the Context; fixed at construction.
     */
    public final KoinComponent owner;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        KoinComponent koinProvider = this.owner;
        // Scoped components resolve from their own scope, others from the root scope
        return (koinProvider instanceof KoinScopeComponent ? ((KoinScopeComponent) koinProvider).getScope() : koinProvider.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }

    public ZenContextLookup(KoinComponent koinProvider) {
        // Zero arity because invoke takes no arguments.
        super(0);
        this.owner = koinProvider;
    }
}
