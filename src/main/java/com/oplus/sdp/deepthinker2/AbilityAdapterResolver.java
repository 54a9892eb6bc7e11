package com.oplus.sdp.deepthinker2;

import com.oplus.sdp.scene.SceneIdentify;
import com.oplus.sdp.koin2.KoinComponent;
import com.oplus.sdp.koin2.KoinScopeComponent;
import com.oplus.sdp.wu.Function0;
import com.oplus.sdp.xu.Lambda;
import com.oplus.sdp.xu.Reflection;

// Resolves SceneIdentify from the component's own scope, or from the root scope otherwise
public final class AbilityAdapterResolver extends Lambda implements Function0 {

    public final KoinComponent koinComponent;

    public AbilityAdapterResolver(KoinComponent koinComponent) {
        // Arity 0, because the lazy invokes it with no arguments.
        super(0);
        this.koinComponent = koinComponent;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.koinComponent;
        // The scope used depends on the runtime type of the component passed in, which here is the
        // adapter itself.
        return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().scopeRegistry.rootScope).a(null, Reflection.getOrCreateKotlinClass(SceneIdentify.class), null);
    }
}
