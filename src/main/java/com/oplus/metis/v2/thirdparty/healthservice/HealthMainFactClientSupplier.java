/*
 * Zero-argument Kotlin function object returning the FactManager main fact client;
 * HealthServiceAdapter hands its shared INSTANCE to LazyKt.lazy so the client is looked up once,
 * on first use.
 */
package com.oplus.metis.v2.thirdparty.healthservice;

import com.oplus.metis.v2.fact.FactManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HealthMainFactClientSupplier extends Lambda implements Function0 {
    public static final HealthMainFactClientSupplier INSTANCE = new HealthMainFactClientSupplier();

    public HealthMainFactClientSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return FactManager.getInstance().getMainFactClient();
    }
}
