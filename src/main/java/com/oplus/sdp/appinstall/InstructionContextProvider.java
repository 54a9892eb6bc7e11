package com.oplus.sdp.appinstall;

import android.content.Context;

import com.oplus.sdp.koin2.KoinComponent;
import com.oplus.sdp.koin2.KoinScopeComponent;
import com.oplus.sdp.wu.Function0;
import com.oplus.sdp.xu.Lambda;
import com.oplus.sdp.xu.Reflection;

/**
 * Lazy Context initializer for InstructionActivityDataCollector. It resolves from the component's
 * own scope when it is a KoinScopeComponent, otherwise through getKoin().
 */
public final class InstructionContextProvider extends Lambda implements Function0<Context> {
    public final KoinComponent $this_inject;

    public InstructionContextProvider(KoinComponent koinComponent) {
        super(0);
        this.$this_inject = koinComponent;
    }

    @Override
    public final Context invoke() {
        KoinComponent koinComponent = this.$this_inject;
        return (Context) (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().a_4.d).a(null, Reflection.getOrCreateKotlinClass(Context.class), null);
    }
}
