/*
 * Supplies the Android Context on demand through Koin. invoke resolves it from the component's own
 * scope when the component is a KoinScopeComponent, and from the Koin root scope otherwise.
 */
package com.oplus.sdp.memory;

import android.content.Context;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ContextGetter extends Lambda implements Function0 {
    public final KoinComponent $this_inject;

    public ContextGetter(KoinComponent koinComponent) {
        super(0);
        this.$this_inject = koinComponent;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.$this_inject;
        // Resolves by the Context class with no qualifier and no parameters; Koin's get throws if
        // no Context definition exists in the chosen scope.
        return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
