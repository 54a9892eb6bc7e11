/*
 * Lazily resolves the Android Context through Koin. When invoked, it uses the component's own
 * scope if the component is a scope component, and otherwise the root scope of its Koin instance,
 * asking for a Context with no qualifier or parameters.
 */
package com.oplus.sdp.deepthinker3;

import android.content.Context;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ContextResolver extends Lambda implements Function0 {
    public final KoinComponent $this_inject;

    public ContextResolver(KoinComponent $receiver) {
        super(0);
        this.$this_inject = $receiver;
    }

    @Override
    public final Object invoke() {
        KoinComponent component = $this_inject;
        return (component instanceof KoinScopeComponent
                ? ((KoinScopeComponent) component).getScope()
                : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
