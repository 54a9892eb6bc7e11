/*
 * Event adapter that lists code 10507 and, on each state change, only logs through SceneUtils when
 * the fact carries no outer event.
 */
package com.oplus.metis.v2.thirdparty.metis;

import kotlin.LazyKt;
import com.oplus.sdp.fact.FactData;
import com.oplus.sdp.adapter.BaseEventAdapter;
import com.oplus.sdp.log2.SceneUtils;
import kotlin.collections.CollectionsKt;

import java.util.List;

public final class HotelRecommendAdapter extends BaseEventAdapter {
    public static final HotelRecommendAdapter INSTANCE = new HotelRecommendAdapter();

    static {
        // Builds the lazy main fact client delegate without keeping it
        LazyKt.lazy(HotelRecommendMainFactProvider.INSTANCE);
    }

    @Override
    public final List<Integer> getAllEvents() {
        return CollectionsKt.mutableListOf(new Integer[]{10507});
    }

    /**
     * A present outer event leads to no action; factData itself must be non-null, since
     * mOuterEvent is read from it without a check.
     */
    @Override
    public final void onEventStateChanged(FactData factData) {
        if (factData.mOuterEvent == null) {
            SceneUtils.updateMetisValue("HotelRecommendAdapter", "onEventStateChanged mOuterEvent is null");
        }
    }
}
