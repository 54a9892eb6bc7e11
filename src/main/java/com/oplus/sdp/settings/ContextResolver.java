/*
 * Lazily resolves an Android Context from Koin for the given component and serves as the
 * initializer of SettingsObserverRegistry's contextLazy. A KoinScopeComponent is served from its
 * own scope, and any other component from the root scope of its Koin instance, with no qualifier
 * or parameters.
 */
package com.oplus.sdp.settings;

import android.content.Context;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ContextResolver extends Lambda implements Function0 {
    public final KoinComponent koinProvider;

    public ContextResolver(KoinComponent koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        KoinComponent component = this.koinProvider;
        if (component instanceof KoinScopeComponent) {
            return ((KoinScopeComponent) component).getScope().get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        }
        return component.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
