/*
 * Resolves the FactProcessor from Koin for FactRequest's lazy delegate. It uses the component's
 * own scope when the component is a KoinScopeComponent and the root scope otherwise.
 */
package com.oplus.sdp.factrequest;

import com.oplus.sdp.factprocessor.FactProcessor;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class FactManagerProvider extends Lambda implements kotlin.jvm.functions.Function0 {
    public final org.koin.core.component.KoinComponent koin;

    public FactManagerProvider(org.koin.core.component.KoinComponent $this$inject) {
        super(0);
        this.koin = $this$inject;
    }

    @Override
    public final Object invoke() {
        org.koin.core.component.KoinComponent component = this.koin;
        return (component instanceof org.koin.core.component.KoinScopeComponent
                ? ((org.koin.core.component.KoinScopeComponent) component).getScope()
                : component.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(FactProcessor.class), null, null);
    }
}
