package com.oplus.metis.v2.factstore;

import android.os.Bundle;

import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.metis.v2.thirdparty.appusagetime.AppUsageTimeAdapter;

/**
 * Collector of IS_APP_USE_TIME_SWITCH_ON: whether the app-usage-time switch is on. Starting asks
 * the app-usage-time adapter for the switch, which stores what it hears.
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
        AppUsageTimeAdapter.INSTANCE.requestSwitch();
        return 0;
    }

    @Override
    public void stopCollect(Bundle params) {
        SceneUtils.queryMetisValue(TAG, "stop collect");
    }
}
