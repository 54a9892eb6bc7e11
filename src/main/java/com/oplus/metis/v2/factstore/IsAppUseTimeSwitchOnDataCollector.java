package com.oplus.metis.v2.factstore;

import android.os.Bundle;

import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.log2.SceneUtils;

/**
 * Collector of IS_APP_USE_TIME_SWITCH_ON: whether the app-usage-time switch is on. The switch belongs
 * to the system's digital-wellbeing service, which gives this app no reading here; starting and
 * stopping only log.
 */
public final class IsAppUseTimeSwitchOnDataCollector implements DataCollector {
    private static final String TAG = "IsAppUseTimeSwitchOnDataCollector";

    public static IsAppUseTimeSwitchOnDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final IsAppUseTimeSwitchOnDataCollector INSTANCE = new IsAppUseTimeSwitchOnDataCollector();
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
