/*
 * Kotlin no-argument lambda that looks up the Android Context from Koin for the component it was
 * built with; TrafficCollector wraps it in a lazy so the lookup happens once, on first use.
 */
package com.oplus.sdp.traffic2;

import android.content.Context;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ContextResolver extends Lambda implements Function0 {
    public final KoinComponent provider;

    public ContextResolver(KoinComponent provider) {
        super(0);
        this.provider = provider;
    }

    @Override
    public final Object invoke() {
        // No qualifier and no parameters are passed, so the default Context binding is the one
        // returned.
        KoinComponent obj = this.provider;
        // Resolve from the component's own scope when it has one, else from the root scope
        return (obj instanceof KoinScopeComponent
                ? ((KoinScopeComponent) obj).getScope()
                : obj.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
