/*
 * Looks up the WifiStateProvider in Koin when invoked, so it can serve as a lazy initializer. A
 * component that is a KoinScopeComponent resolves from its own scope, and any other component from
 * the root scope of its Koin, with no qualifier or parameters.
 */
package com.oplus.sdp.di7;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import com.oplus.sdp.wifistate.WifiStateProvider;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class WifiStateProviderResolver extends Lambda implements Function0 {
    public final KoinComponent component;

    @Override
    public final Object invoke() {
        KoinComponent component = this.component;
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope()
                : component.getKoin().getScopeRegistry().getRootScope()).get(
                        Reflection.getOrCreateKotlinClass(WifiStateProvider.class), null, null);
    }

    public WifiStateProviderResolver(KoinComponent component) {
        super(0);
        this.component = component;
    }
}
