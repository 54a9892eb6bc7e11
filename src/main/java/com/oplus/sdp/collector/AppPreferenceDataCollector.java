package com.oplus.sdp.collector;

import android.os.Bundle;

import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.preference.AppPreferenceSync;

/**
 * Collector of the user's app preferences: each start rebuilds the User's hasAppPreference from
 * the cached settings (AppPreferenceSync) on the event hub.
 */
public final class AppPreferenceDataCollector implements DataCollector {
    private static final String TAG = "AppPreferenceDataCollector";

    public static AppPreferenceDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final AppPreferenceDataCollector INSTANCE = new AppPreferenceDataCollector();
    }

    @Override
    public void init() {
    }

    @Override
    public int collect(Bundle params) {
        SceneUtils.queryMetisValue(TAG, "start collect");
        EventHubBus.INSTANCE.execute(AppPreferenceSync::syncAppPreferences);
        return 0;
    }

    @Override
    public void stopCollect(Bundle params) {
        SceneUtils.queryMetisValue(TAG, "stop collect");
    }
}
