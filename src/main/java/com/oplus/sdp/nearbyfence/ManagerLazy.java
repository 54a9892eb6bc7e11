package com.oplus.sdp.nearbyfence;

import com.oplus.sdp.scene.SceneManager;
import com.oplus.sdp.koin2.KoinComponent;
import com.oplus.sdp.koin2.KoinScopeComponent;
import com.oplus.sdp.wu.Function0;
import com.oplus.sdp.xu.Lambda;
import com.oplus.sdp.xu.Reflection;

/**
 * Supplier for SceneFenceSession's lazy manager. The session passes itself, so the instanceof
 * check alone picks the scope a SceneManager is resolved from.
 */
public final class ManagerLazy extends Lambda implements Function0 {
    public final KoinComponent koinComponent;

    public ManagerLazy(KoinComponent koinComponent) {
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
                .a(null, Reflection.getOrCreateKotlinClass(SceneManager.class), null);
    }
}
