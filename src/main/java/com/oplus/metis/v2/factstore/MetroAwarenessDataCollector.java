package com.oplus.metis.v2.factstore;

import android.os.Bundle;

import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.log2.SceneUtils;

/**
 * Collector started with the basic facts for metro awareness. The metro cells come in as cell facts
 * (see MetroAwarenessCollector), so starting and stopping only log.
 */
public final class MetroAwarenessDataCollector implements DataCollector {
    private static final String TAG = "MetroAwarenessDataCollector";

    public static MetroAwarenessDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final MetroAwarenessDataCollector INSTANCE = new MetroAwarenessDataCollector();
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
