/*
 * Zero-argument Kotlin function object whose invoke fetches the main fact client from the
 * FactManager singleton, so LazyKt.lazy can put off that lookup until first use.
 */
package com.oplus.metis.v2.thirdparty.metis;

import com.oplus.metis.v2.fact.FactManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HotelRecommendMainFactProvider extends Lambda implements Function0 {
    public static final HotelRecommendMainFactProvider INSTANCE = new HotelRecommendMainFactProvider();

    public HotelRecommendMainFactProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return FactManager.getInstance().getMainFactClient();
    }
}
