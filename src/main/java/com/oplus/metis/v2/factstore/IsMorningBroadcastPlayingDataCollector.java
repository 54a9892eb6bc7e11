package com.oplus.metis.v2.factstore;

import android.os.Bundle;

import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.metis.v2.thirdparty.breeno.BreenoAdapter;

/**
 * Collector of BREENO_IS_MORNING_BROADCAST_PLAYING: whether the assistant's morning broadcast is
 * playing. Starting asks the assistant adapter for the broadcast state, which stores what it hears.
 */
public final class IsMorningBroadcastPlayingDataCollector implements DataCollector {
    private static final String TAG = "IsMorningBroadcastPlayingDataCollector";

    public static IsMorningBroadcastPlayingDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final IsMorningBroadcastPlayingDataCollector INSTANCE = new IsMorningBroadcastPlayingDataCollector();
    }

    @Override
    public void init() {
    }

    @Override
    public int collect(Bundle params) {
        SceneUtils.queryMetisValue(TAG, "start collect");
        BreenoAdapter.INSTANCE.requestMorningBroadcastState();
        return 0;
    }

    @Override
    public void stopCollect(Bundle params) {
        SceneUtils.queryMetisValue(TAG, "stop collect");
    }
}
