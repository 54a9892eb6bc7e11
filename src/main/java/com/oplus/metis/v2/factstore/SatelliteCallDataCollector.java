package com.oplus.metis.v2.factstore;

import android.os.Bundle;

import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.log2.SceneUtils;

/**
 * Collector of SATELLITE: satellite-call state. The telephony stack reports nothing to this
 * collector; starting and stopping only log.
 */
public final class SatelliteCallDataCollector implements DataCollector {
    private static final String TAG = "SatelliteCallDataCollector";

    public static SatelliteCallDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final SatelliteCallDataCollector INSTANCE = new SatelliteCallDataCollector();
    }

    @Override
    public void init() {
    }

    @Override
    public int collect(Bundle params) {
        SceneUtils.queryMetisValue(TAG, "start collect");
        return 0;
    }

    @Override
    public void stopCollect(Bundle params) {
        SceneUtils.queryMetisValue(TAG, "stop collect");
    }
}
