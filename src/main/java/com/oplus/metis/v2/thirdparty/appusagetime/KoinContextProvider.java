/*
 * Supplies the lazy Context for AppUsageTimeAdapter: each invocation asks Koin for a Context bound
 * to the stored component.
 */
package com.oplus.metis.v2.thirdparty.appusagetime;

import android.content.Context;

import org.koin.core.component.KoinScopeComponent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class KoinContextProvider extends Lambda implements Function0 {
    public final org.koin.core.component.KoinComponent koinProvider;

    public KoinContextProvider(AppUsageTimeAdapter appUsageTimeAdapter) {
        super(0);
        this.koinProvider = appUsageTimeAdapter;
    }

    @Override
    public final Object invoke() {
        // AppUsageTimeAdapter is only a KoinComponent, not a scope component, so for it the
        // Context resolves from the root scope through getKoin.
        org.koin.core.component.KoinComponent koinProvider = this.koinProvider;
        // scoped components resolve from their own scope, others from the root scope
        return (koinProvider instanceof KoinScopeComponent ? ((KoinScopeComponent) koinProvider).getScope() : koinProvider.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
