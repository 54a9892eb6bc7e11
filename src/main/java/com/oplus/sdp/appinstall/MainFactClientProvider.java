package com.oplus.sdp.appinstall;

import com.oplus.metis.v2.fact.FactManager;
import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.sdp.wu.Function0;
import com.oplus.sdp.xu.Lambda;

/**
 * Initializer for HomeCompanyDataCollector's lazy main fact client. It fetches the client from
 * FactManager when first requested.
 */
public final class MainFactClientProvider extends Lambda implements Function0<MainFactClient> {

    public static final MainFactClientProvider INSTANCE = new MainFactClientProvider();

    public MainFactClientProvider() {
        super(0);
    }

    @Override
    public final MainFactClient invoke() {
        return FactManager.getInstance().getMainFactClient();
    }
}
