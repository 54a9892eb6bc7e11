package com.oplus.metis.v2.factstore;

import android.os.Bundle;

import com.oplus.metis.v2.thirdparty.alarmclock.AlarmClockAdapter;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.log2.SceneUtils;

/**
 * Collector of BREENO_IS_MORNING_BROADCAST_SWITCH_ON: asks the clock app for the morning broadcast
 * switch and watches it for changes (AlarmClockAdapter stores what it reports).
 */
public final class IsMorningBroadcastSwitchOnDataCollector implements DataCollector {
    private static final String TAG = "BreenoIsMorningBroadcastSwitchOnDataCollector";

    public static IsMorningBroadcastSwitchOnDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final IsMorningBroadcastSwitchOnDataCollector INSTANCE = new IsMorningBroadcastSwitchOnDataCollector();
    }

    @Override
    public void init() {
    }

    @Override
    public int collect(Bundle params) {
        SceneUtils.queryMetisValue(TAG, "start collect");
        AlarmClockAdapter.INSTANCE.startObserveMorningBroadcastSwitchChange(SdpApplication.appContext);
        AlarmClockAdapter.INSTANCE.requestMorningBroadcastSwitch();
        return 0;
    }

    @Override
    public void stopCollect(Bundle params) {
        SceneUtils.queryMetisValue(TAG, "stop collect");
        AlarmClockAdapter.INSTANCE.stopObserveMorningBroadcastSwitchChange(SdpApplication.appContext);
    }
}
