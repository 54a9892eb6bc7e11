/*
 * Returns the main fact client from the FactManager singleton when invoked. The collector wraps
 * INSTANCE in a Kotlin lazy, so this lookup runs once and its result is reused afterwards.
 */
package com.oplus.metis.v2.factstore.datacollect.sceneawareness;

import com.oplus.metis.v2.fact.FactManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OppoStoreMainFactClientProvider extends Lambda implements Function0 {
    public static final OppoStoreMainFactClientProvider INSTANCE = new OppoStoreMainFactClientProvider();

    @Override
    public final Object invoke() {
        return FactManager.getInstance().getMainFactClient();
    }

    public OppoStoreMainFactClientProvider() {
        super(0);
    }
}
