package com.oplus.metis.modules.datacollector.locationability.subway.fence.internal;

import com.oplus.sdp.deepthinker.DeepThinkerWrapper;
import org.koin.core.component.KoinScopeComponent;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Looks up the DeepThinkerWrapper in the Koin container of the component passed in. The adapter
 * passes itself, so it must implement org.koin.core.component.KoinComponent.
 */
public final class FenceConfigSupplier extends Lambda implements kotlin.jvm.functions.Function0 {
    public final org.koin.core.component.KoinComponent koinProvider;

    public FenceConfigSupplier(org.koin.core.component.KoinComponent koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }

    @Override
    public final Object invoke() {
        org.koin.core.component.KoinComponent component = this.koinProvider;
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(DeepThinkerWrapper.class), null, null);
    }
}
