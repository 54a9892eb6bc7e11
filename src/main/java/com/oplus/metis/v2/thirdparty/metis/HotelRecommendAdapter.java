package com.oplus.metis.v2.thirdparty.metis;

import com.oplus.sdp.startup.f;
import com.oplus.sdp.fact.FactData;
import com.oplus.sdp.listener.FactEventListener;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.apprecommend2.d;

import java.util.List;

public final class HotelRecommendAdapter extends FactEventListener {
    public static final HotelRecommendAdapter INSTANCE = new HotelRecommendAdapter();

    static {
        // Builds the lazy main fact client delegate without keeping it
        f.g(HotelRecommendMainFactProvider.INSTANCE);
    }

    /**
     * Only event 10507 is listed here; onEventStateChanged does not check the event code itself.
     */
    @Override
    public final List<Integer> getAllEvents() {
        return d.M(new Integer[]{10507});
    }

    /**
     * A fact with no outer event is only logged. Nothing else happens in this method either way.
     */
    @Override
    public final void onEventStateChanged(FactData factData) {
        if (factData.outerEvent == null) {
            SceneUtils.updateMetisValue("HotelRecommendAdapter", "onEventStateChanged mOuterEvent is null");
        }
    }
}
