/*
 * Supplier for a synchronized lazy that fetches the SceneManager from Koin on first access,
 * deferring the lookup until the owning fence first needs the manager.
 */
package com.oplus.sdp.nearbyfence;

import com.oplus.sdp.scene.SceneManager;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ManagerLazy extends Lambda implements Function0 {
    /**
     * Component whose scope or Koin container serves the lookup; SceneFenceSession passes itself.
     */
    public final KoinComponent koinComponent;

    public ManagerLazy(KoinComponent koinComponent) {
        super(0);
        this.koinComponent = koinComponent;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.koinComponent;
        // Resolve from the component's own scope when it has one, otherwise from the root scope
        return (koinComponent instanceof KoinScopeComponent
                ? ((KoinScopeComponent) koinComponent).getScope()
                : koinComponent.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(SceneManager.class), null, null);
    }
}
