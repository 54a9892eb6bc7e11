package com.oplus.metis.v2.factstore;

import android.os.Bundle;

import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.log2.SceneUtils;

/**
 * Collector of APP_LAUNCH_COUNT: game launch records. The game service reports launches as fact
 * input; starting and stopping only log.
 */
public final class GameAPPLaunchRecordDataCollector implements DataCollector {
    private static final String TAG = "GameAPPLaunchRecordDataCollector";

    public static GameAPPLaunchRecordDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final GameAPPLaunchRecordDataCollector INSTANCE = new GameAPPLaunchRecordDataCollector();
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
