package com.oplus.metis.v2.thirdparty.simulate;

import com.oplus.metis.v2.fact.FactManager;
import com.oplus.sdp.wu.a;
import com.oplus.sdp.xu.j;

/**
 * Returns FactManager's main fact client each time it is invoked. SimulateAdapter holds it in
 * mainFactClientLazy.
 */
public final class MainFactClientSupplier extends j implements a {
    public static final MainFactClientSupplier INSTANCE = new MainFactClientSupplier();

    public MainFactClientSupplier() {
        super(0);
    }

    @Override
    public Object invoke() {
        // No caching happens here; each call goes back to FactManager.
        return FactManager.getInstance().getMainFactClient();
    }
}
