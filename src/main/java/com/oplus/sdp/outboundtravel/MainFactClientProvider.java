/*
 * Zero-argument function that returns the FactManager singleton's main fact client. It is the
 * initializer for OutboundTravelAdapter's lazy client, so it runs on the first access.
 */
package com.oplus.sdp.outboundtravel;

import com.oplus.metis.v2.fact.FactManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainFactClientProvider extends Lambda implements Function0 {
    public static final MainFactClientProvider instance = new MainFactClientProvider();

    public MainFactClientProvider() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return FactManager.getInstance().getMainFactClient();
    }
}
