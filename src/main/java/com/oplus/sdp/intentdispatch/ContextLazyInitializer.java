/*
 * Supplies the Android Context to IntentDispatcher's lazy property by asking Koin when invoked. It
 * keeps the KoinComponent it was built for. It looks up Context, with no qualifier or parameters,
 * in that component's own scope when it has one, and otherwise in the Koin root scope.
 */
package com.oplus.sdp.intentdispatch;

import android.content.Context;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ContextLazyInitializer extends Lambda implements Function0 {
    public final KoinComponent $this_inject;

    public ContextLazyInitializer(KoinComponent koinComponent) {
        super(0);
        this.$this_inject = koinComponent;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        KoinComponent koinComponent = this.$this_inject;
        // Resolve the Context from the component's own scope if it has one, else from the root scope
        return (koinComponent instanceof KoinScopeComponent
                ? ((KoinScopeComponent) koinComponent).getScope()
                : koinComponent.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
