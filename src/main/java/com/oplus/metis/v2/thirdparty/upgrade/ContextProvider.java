/*
 * Zero-argument function that looks up an Android Context through Koin for the component passed
 * in. JointUpgradeAdapter wraps it in a synchronized lazy, so the lookup runs on first use and is
 * then cached.
 */
package com.oplus.metis.v2.thirdparty.upgrade;

import android.content.Context;

import org.koin.core.component.KoinScopeComponent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ContextProvider extends Lambda implements Function0 {
    public final org.koin.core.component.KoinComponent koinProvider;

    public ContextProvider(JointUpgradeAdapter adapter) {
        super(0);
        this.koinProvider = adapter;
    }

    @Override
    public final Context invoke() {
        org.koin.core.component.KoinComponent component = this.koinProvider;
        // A scope component resolves from its own scope, and any other component falls back to the
        // Koin root scope.
        return (Context) (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
