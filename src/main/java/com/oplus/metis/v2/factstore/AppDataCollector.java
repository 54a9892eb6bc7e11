package com.oplus.metis.v2.factstore;

import android.os.Bundle;

import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.log2.SceneUtils;

/**
 * Collector of activity switches as FactCollectorFacade holds it. The switches themselves reach
 * ActivitySwitchDataCollector as fence events; starting and stopping only log.
 */
public final class AppDataCollector implements DataCollector {
    private static final String TAG = "AppDataCollector";

    public static AppDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final AppDataCollector INSTANCE = new AppDataCollector();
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
