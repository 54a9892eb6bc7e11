/*
 * Resolves an Android Context from Koin for the lazy mContext of StartServiceClient. It uses the
 * component's own scope when the component is a KoinScopeComponent, and otherwise the root scope
 * of its Koin instance.
 */
package com.oplus.metis.v2.net;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class ContextProvider extends Lambda implements Function0 {
    public final KoinComponent provider;

    public ContextProvider(KoinComponent koinComponent) {
        super(0);
        this.provider = koinComponent;
    }

    @Override
    public final Object invoke() {
        // Runs once for each lazy holder that uses it, and Koin's get throws if no Context
        // definition can be found.
        KoinComponent component = this.provider;
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
