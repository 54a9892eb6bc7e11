/*
 * Zero-argument function used as the lazy initializer for AppUsageTimeAdapter's fact client; each
 * invoke fetches the current main fact client from FactManager.
 */
package com.oplus.metis.v2.thirdparty.appusagetime;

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
