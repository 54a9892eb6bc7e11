package com.oplus.metis.v2.factstore;

import android.os.Bundle;

import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.log2.SceneUtils;

/**
 * Collector of WAKEUP_TIMESTAMP: the time the user woke up. The wake-up time comes in as fact
 * input from the clock and health apps; starting and stopping only log.
 */
public final class WakeupTimestampDataCollector implements DataCollector {
    private static final String TAG = "WakeupTimestampDataCollector";

    public static WakeupTimestampDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final WakeupTimestampDataCollector INSTANCE = new WakeupTimestampDataCollector();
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
