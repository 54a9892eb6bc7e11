/*
 * Initializer for TodayDescriptionCollector's lazy fact client: invoke asks the FactManager
 * singleton for its main fact client, and the lazy holder keeps that first result.
 */
package com.oplus.sdp.collector;

import com.oplus.metis.v2.fact.FactManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TodayDescriptionFactClientSupplier extends Lambda implements Function0 {
    public static final TodayDescriptionFactClientSupplier INSTANCE = new TodayDescriptionFactClientSupplier();

    public TodayDescriptionFactClientSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return FactManager.getInstance().getMainFactClient();
    }
}
