/*
 * Lazily resolves the PropertyCallback from Koin for the given component and serves as the
 * initializer of SettingsPropertyListener's managerLazy. A KoinScopeComponent is served from its
 * own scope, and any other component from the root scope of its Koin instance, with no qualifier
 * or parameters.
 */
package com.oplus.sdp.settings;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import com.oplus.sdp.settings2.PropertyCallback;

public final class ManagerResolver extends Lambda implements Function0 {
    public final KoinComponent koinProvider;

    public ManagerResolver(KoinComponent koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        KoinComponent component = this.koinProvider;
        if (component instanceof KoinScopeComponent) {
            return ((KoinScopeComponent) component).getScope().get(Reflection.getOrCreateKotlinClass(PropertyCallback.class), null, null);
        }
        return component.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(PropertyCallback.class), null, null);
    }
}
