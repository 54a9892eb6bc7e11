/*
 * Zero-argument lambda behind CarLinkDataCollector's lazy fact-client field. Each call to invoke
 * asks the FactManager singleton for its main fact client.
 */
package com.oplus.sdp.collector3;

import com.oplus.metis.v2.fact.FactManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainFactClientProvider extends Lambda implements Function0 {
    public static final MainFactClientProvider INSTANCE = new MainFactClientProvider();

    public MainFactClientProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return FactManager.getInstance().getMainFactClient();
    }
}
