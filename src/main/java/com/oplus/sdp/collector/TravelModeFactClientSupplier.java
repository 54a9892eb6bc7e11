/*
 * Initializer for TravelModeDataCollector's lazy fact client: invoke asks the FactManager
 * singleton for its main fact client, and the lazy holder keeps that first result.
 */
package com.oplus.sdp.collector;

import com.oplus.metis.v2.fact.FactManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TravelModeFactClientSupplier extends Lambda implements Function0 {
    public static final TravelModeFactClientSupplier INSTANCE = new TravelModeFactClientSupplier();

    public TravelModeFactClientSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return FactManager.getInstance().getMainFactClient();
    }
}
