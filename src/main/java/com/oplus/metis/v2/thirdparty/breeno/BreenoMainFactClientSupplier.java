package com.oplus.metis.v2.thirdparty.breeno;

import com.oplus.metis.v2.fact.FactManager;
import com.oplus.sdp.wu.a;
import com.oplus.sdp.xu.j;

/**
 * Supplies the main fact client from FactManager for BreenoAdapter's mainFactClientDelegate.
 */
public final class BreenoMainFactClientSupplier extends j implements a {
    public static final BreenoMainFactClientSupplier INSTANCE = new BreenoMainFactClientSupplier();

    public BreenoMainFactClientSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return FactManager.getInstance().getMainFactClient();
    }
}
