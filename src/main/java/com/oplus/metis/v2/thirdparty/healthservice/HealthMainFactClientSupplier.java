package com.oplus.metis.v2.thirdparty.healthservice;

import com.oplus.metis.v2.fact.FactManager;
import com.oplus.sdp.wu.a;
import com.oplus.sdp.xu.j;

/**
 * Supplies the main fact client from FactManager for HealthServiceAdapter's
 * mainFactClientDelegate.
 */
public final class HealthMainFactClientSupplier extends j implements a {
    public static final HealthMainFactClientSupplier INSTANCE = new HealthMainFactClientSupplier();

    public HealthMainFactClientSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return FactManager.getInstance().getMainFactClient();
    }
}
