/*
 * Shared stateless initializer that returns FactManager's current main fact client each time it is
 * invoked; HomeCompanyDataCollector wraps it in a lazy, so there the client is fetched once and
 * then cached.
 */
package com.oplus.sdp.appinstall;

import com.oplus.metis.v2.fact.FactManager;
import com.oplus.metis.v2.fact.MainFactClient;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainFactClientProvider extends Lambda<MainFactClient> implements Function0<MainFactClient> {

    public static final MainFactClientProvider INSTANCE = new MainFactClientProvider();

    public MainFactClientProvider() {
        super(0);
    }

    @Override
    public final MainFactClient invoke() {
        return FactManager.getInstance().getMainFactClient();
    }
}
