package com.oplus.sdp.wakeupfence;

import com.oplus.sdp.registry5.ListenerRegistry;
import com.oplus.sdp.koin2.KoinComponent;
import com.oplus.sdp.koin2.KoinScopeComponent;
import com.oplus.sdp.wu.Function0;
import com.oplus.sdp.xu.Lambda;
import com.oplus.sdp.xu.Reflection;

/**
 * Supplier for SceneAwareSession's lazy registry. The session passes itself, so the instanceof
 * check alone picks the scope a ListenerRegistry is resolved from.
 */
public final class ProviderLazy extends Lambda implements Function0 {
    public final KoinComponent koinComponent;

    public ProviderLazy(KoinComponent koinComponent) {
        super(0);
        this.koinComponent = koinComponent;
    }

    /**
     * The container is only touched when the wrapping Lazy first asks for its value.
     */
    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.koinComponent;
        // Resolve from the component's own scope when it has one, otherwise from the root scope
        return (koinComponent instanceof KoinScopeComponent
                ? ((KoinScopeComponent) koinComponent).getScope()
                : koinComponent.getKoin().scopeRegistry.rootScope)
                .a(null, Reflection.getOrCreateKotlinClass(ListenerRegistry.class), null);
    }
}
