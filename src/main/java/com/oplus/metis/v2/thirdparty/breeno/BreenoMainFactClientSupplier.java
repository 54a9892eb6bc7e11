/*
 * Zero-argument Kotlin function object that returns the main fact client from the FactManager
 * singleton; BreenoAdapter passes its shared INSTANCE to LazyKt.lazy so the lookup runs once.
 */
package com.oplus.metis.v2.thirdparty.breeno;

import com.oplus.metis.v2.fact.FactManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BreenoMainFactClientSupplier extends Lambda implements Function0 {
    public static final BreenoMainFactClientSupplier INSTANCE = new BreenoMainFactClientSupplier();

    public BreenoMainFactClientSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return FactManager.getInstance().getMainFactClient();
    }
}
