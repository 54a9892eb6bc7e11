/*
 * Lookup function behind AbilityAdapter's lazy store. The Koin query for SceneIdentify runs only
 * when the lazy value is first read, not when the adapter is constructed.
 */
package com.oplus.sdp.deepthinker2;

import com.oplus.sdp.scene.SceneIdentify;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

// Resolves SceneIdentify from the component's own scope, or from the root scope otherwise
public final class AbilityAdapterResolver extends Lambda implements Function0 {

    public final KoinComponent koinComponent;

    public AbilityAdapterResolver(KoinComponent koinComponent) {
        super(0);
        this.koinComponent = koinComponent;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.koinComponent;
        // The component is inspected at invoke time. No qualifier or parameters are given, so the
        // unqualified SceneIdentify definition is returned.
        return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(SceneIdentify.class), null, null);
    }
}
