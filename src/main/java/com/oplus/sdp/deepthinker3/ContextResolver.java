package com.oplus.sdp.deepthinker3;

import android.content.Context;

import com.oplus.sdp.koin2.KoinComponent;
import com.oplus.sdp.koin2.KoinScopeComponent;
import com.oplus.sdp.wu.Function0;
import com.oplus.sdp.xu.Lambda;
import com.oplus.sdp.xu.Reflection;

/**
 * Looks up the Context through Koin. A KoinScopeComponent uses its own scope, and anything else
 * uses the root scope. Wrapped in a lazy, so the lookup waits until the first getValue.
 */
public final class ContextResolver extends Lambda implements Function0 {
    public final KoinComponent $this_inject;

    public ContextResolver(KoinComponent $receiver) {
        super(0);
        this.$this_inject = $receiver;
    }

    @Override
    public final Object invoke() {
        KoinComponent component = $this_inject;
        return (component instanceof KoinScopeComponent
                ? ((KoinScopeComponent) component).h()
                : component.getKoin().scopeRegistry.rootScope).a(null, Reflection.getOrCreateKotlinClass(Context.class), null);
    }
}
