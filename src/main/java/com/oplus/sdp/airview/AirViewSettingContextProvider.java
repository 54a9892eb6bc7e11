/*
 * Supplies the Android Context through Koin when invoked. AirViewSettingObserver uses it as the
 * initializer of a synchronized lazy value, so the lookup runs on first access rather than when
 * the observer is built.
 */
package com.oplus.sdp.airview;

import android.content.Context;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

// Resolves the Context from the component's own scope, or from the root scope otherwise
public final class AirViewSettingContextProvider extends Lambda implements Function0 {

    public final KoinComponent koinProvider;

    public AirViewSettingContextProvider(KoinComponent koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }

    @Override
    public final Object invoke() {
        KoinComponent provider = this.koinProvider;
        // The scope is chosen at each invoke, not at construction. No qualifier or parameters are
        // passed, so the default Context definition is returned.
        return (provider instanceof KoinScopeComponent ? ((KoinScopeComponent) provider).getScope() : provider.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
