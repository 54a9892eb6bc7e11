/*
 * Supplies the Android Context from Koin as a zero-argument function, for use as a lazy
 * initializer. Exactly one of the two fields is set, depending on which constructor was used.
 * invoke checks the provider first and falls back to the component.
 */
package com.oplus.sdp.collector3;

import android.content.Context;

import com.oplus.sdp.koin2.KoinProvider;
import com.oplus.sdp.koin2.ScopedKoinProvider;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Resolves the Context through Koin, from the component's own scope when it is scoped and from the
 * root scope otherwise. This runs once, on first use.
 */
public final class ContextResolver extends Lambda implements Function0 {
    public final KoinComponent component;
    public final KoinProvider provider;

    @Override
    public final Object invoke() {
        KoinProvider koinProvider = this.provider;
        if (koinProvider != null) {
            // A ScopedKoinProvider resolves from its own scope, and any other provider from the
            // root scope of its Koin instance; no qualifier or parameters are passed.
            return (koinProvider instanceof ScopedKoinProvider ? ((ScopedKoinProvider) koinProvider).getScope() : koinProvider.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        }
        KoinComponent koinComponent = this.component;
        return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }

    public ContextResolver(KoinComponent koinComponent) {
        super(0);
        this.component = koinComponent;
        // invoke tests the provider for null, so this constructor sends resolution through the
        // component branch.
        this.provider = null;
    }

    public ContextResolver(KoinProvider koinProvider) {
        super(0);
        this.component = null;
        this.provider = koinProvider;
    }
}
