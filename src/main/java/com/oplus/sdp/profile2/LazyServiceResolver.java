package com.oplus.sdp.profile2;

import com.oplus.sdp.screen.ScreenAbility;
import com.oplus.sdp.koin2.KoinComponent;
import com.oplus.sdp.koin2.KoinScopeComponent;
import com.oplus.sdp.wu.Function0;
import com.oplus.sdp.xu.Lambda;
import com.oplus.sdp.xu.Reflection;

public final class LazyServiceResolver extends Lambda implements Function0 {
    public final KoinComponent component;

    /**
     * A scoped component resolves ScreenAbility from its own scope. Any other component falls back
     * to the Koin root scope.
     */
    @Override
    public final Object invoke() {
        KoinComponent component = this.component;
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope()
                : component.getKoin().scopeRegistry.rootScope).a(null,
                        Reflection.getOrCreateKotlinClass(ScreenAbility.class), null);
    }

    public LazyServiceResolver(KoinComponent component) {
        super(0);
        this.component = component;
    }
}
