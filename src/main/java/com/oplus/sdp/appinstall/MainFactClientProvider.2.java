package com.oplus.sdp.appinstall;

import com.oplus.metis.v2.fact.FactManager;

public final class MainFactClientProvider extends com.oplus.sdp.xu.j implements com.oplus.sdp.wu.a {
    public static final MainFactClientProvider INSTANCE = new MainFactClientProvider();

    public MainFactClientProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Supplies the MainFactClient whose location DAO receives the permanent residence list.
        return FactManager.getInstance().getMainFactClient();
    }
}
