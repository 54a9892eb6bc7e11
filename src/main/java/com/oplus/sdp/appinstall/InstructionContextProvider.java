/*
 * Lazy initializer that resolves the Android Context through Koin for the component it was built
 * with; InstructionActivityDataCollector uses it, in synchronized lazy mode, as its context
 * source.
 */
package com.oplus.sdp.appinstall;

import android.content.Context;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class InstructionContextProvider extends Lambda<Context> implements Function0<Context> {
    public final KoinComponent $this_inject;

    public InstructionContextProvider(KoinComponent koinComponent) {
        super(0);
        this.$this_inject = koinComponent;
    }

    @Override
    public final Context invoke() {
        KoinComponent koinComponent = this.$this_inject;
        // A scoped component resolves from its own scope and any other from the Koin root scope,
        // with no qualifier or parameters.
        return (Context) (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
