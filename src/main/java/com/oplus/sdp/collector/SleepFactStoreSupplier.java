/*
 * Stateless initializer for SleepRecordDataCollector's lazy sleepRecordStore: invoke returns
 * whatever FactStoreProvider.getFocusModeReceiver gives, and the lazy holder keeps that first
 * result.
 */
package com.oplus.sdp.collector;

import com.oplus.metis.v2.factstore.provider.FactStoreProvider;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SleepFactStoreSupplier extends Lambda implements Function0 {
    public static final SleepFactStoreSupplier INSTANCE = new SleepFactStoreSupplier();

    public SleepFactStoreSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return FactStoreProvider.getFocusModeReceiver();
    }
}
