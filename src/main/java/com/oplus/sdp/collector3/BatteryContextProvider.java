/*
 * Resolves the Android Context from Koin for a lazy holder. It asks the component's own scope when
 * the component is a KoinScopeComponent, and otherwise the root scope of its Koin instance.
 */
package com.oplus.sdp.collector3;

import android.content.Context;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class BatteryContextProvider extends Lambda implements Function0 {
    /**
     * Component whose Koin scope is searched; it is held until invoke runs.
     */
    public final KoinComponent provider;

    public BatteryContextProvider(KoinComponent koinComponent) {
        super(0);

        this.provider = koinComponent;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.provider;
        return (koinComponent instanceof KoinScopeComponent
                ? ((KoinScopeComponent) koinComponent).getScope()
                : koinComponent.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
