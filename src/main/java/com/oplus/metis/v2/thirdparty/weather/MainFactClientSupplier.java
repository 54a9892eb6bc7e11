package com.oplus.metis.v2.thirdparty.weather;

import com.oplus.metis.v2.fact.FactManager;
import com.oplus.sdp.wu.a;
import com.oplus.sdp.xu.j;

public final class MainFactClientSupplier extends j implements a {
    public static final MainFactClientSupplier INSTANCE = new MainFactClientSupplier();

    public MainFactClientSupplier() {
        super(0);
    }

    /**
     * Gets the main fact client from the FactManager singleton each time it is called.
     */
    @Override
    public final Object invoke() {
        return FactManager.getInstance().getMainFactClient();
    }
}
