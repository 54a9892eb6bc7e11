package com.oplus.sdp.collector3;

import com.oplus.metis.v2.fact.FactManager;

public final class MainFactClientProvider extends com.oplus.sdp.xu.j implements com.oplus.sdp.wu.a {
    public static final MainFactClientProvider INSTANCE = new MainFactClientProvider();

    public MainFactClientProvider() {
        super(0);
    }

    /**
     * Returns the main fact client from FactManager's singleton on each invocation.
     */
    @Override
    public final Object invoke() {
        return FactManager.getInstance().getMainFactClient();
    }
}
