/*
 * Zero-argument Koin lookup used as a lazy initializer. invoke fetches the DeviceManager from the
 * given component's own scope when it is a KoinScopeComponent, or from the root scope otherwise,
 * passing no qualifier and no parameters.
 */
package com.oplus.sdp.devicefence;

import com.oplus.sdp.connection.DeviceManager;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ManagerLazyInitializer extends Lambda implements kotlin.jvm.functions.Function0 {
    public final org.koin.core.component.KoinComponent koinProvider;

    public ManagerLazyInitializer(org.koin.core.component.KoinComponent koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }

    @Override
    public final Object invoke() {
        org.koin.core.component.KoinComponent component = this.koinProvider;
        return (component instanceof org.koin.core.component.KoinScopeComponent ? ((org.koin.core.component.KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(DeviceManager.class), null, null);
    }
}
