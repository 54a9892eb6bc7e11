/*
 * Stateless zero-argument function that fetches the main fact client from the FactManager
 * singleton each time it runs; TrafficManagerAdapter hands its INSTANCE to a lazy holder, so the
 * lookup happens on first use.
 */
package com.oplus.metis.v2.factstore.datacollect.traffic;

import com.oplus.metis.v2.fact.FactManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainFactClientSupplier extends Lambda<Object> implements Function0<Object> {
    public static final MainFactClientSupplier INSTANCE = new MainFactClientSupplier();

    public MainFactClientSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        Object mainFactClient = FactManager.getInstance().getMainFactClient();
        return mainFactClient;
    }
}
