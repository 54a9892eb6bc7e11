/*
 * Resolves the ScreenAbility from Koin when invoked, and serves as the lazy initializer for a
 * component's screen service. A component that is a KoinScopeComponent uses its own scope, and any
 * other component the root scope of its Koin instance, with no qualifier or parameters.
 */
package com.oplus.sdp.profile2;

import com.oplus.sdp.screenability.ScreenAbility;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class LazyServiceResolver extends Lambda implements Function0 {
    public final KoinComponent component;

    @Override
    public final Object invoke() {
        KoinComponent component = this.component;
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope()
                : component.getKoin().getScopeRegistry().getRootScope()).get(
                        Reflection.getOrCreateKotlinClass(ScreenAbility.class), null, null);
    }

    public LazyServiceResolver(KoinComponent component) {
        super(0);
        this.component = component;
    }
}
