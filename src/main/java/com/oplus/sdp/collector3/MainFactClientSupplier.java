/*
 * Function0 that returns the main fact client of the FactManager singleton. BatteryDataCollector
 * wraps its shared INSTANCE in a lazy, so the lookup runs once.
 */
package com.oplus.sdp.collector3;

import com.oplus.metis.v2.fact.FactManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainFactClientSupplier extends Lambda implements Function0 {
    public static final MainFactClientSupplier INSTANCE = new MainFactClientSupplier();

    public MainFactClientSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return FactManager.getInstance().getMainFactClient();
    }
}
