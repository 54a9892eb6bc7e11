package com.oplus.metis.v2.thirdparty.metis;

import com.oplus.metis.v2.fact.FactManager;
import com.oplus.sdp.wu.a;
import com.oplus.sdp.xu.j;

/**
 * Each invoke asks FactManager for the main fact client again. This class keeps no copy of it.
 */
public final class HotelRecommendMainFactProvider extends j implements a {
    public static final HotelRecommendMainFactProvider INSTANCE = new HotelRecommendMainFactProvider();

    public HotelRecommendMainFactProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return FactManager.getInstance().getMainFactClient();
    }
}
