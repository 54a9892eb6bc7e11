/*
 * Supplies the main fact client from the FactManager singleton as a zero-argument function, so it
 * can back a lazily created value that is fetched once and then reused.
 */
package com.oplus.sdp.scenicorder;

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
