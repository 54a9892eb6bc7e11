package com.oplus.sdp.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.DeviceConfig;

/**
 * Keeps the device unique id (duid) that the main process hands over, in the "id-values"
 * preferences where DeviceConfig.getDuid reads it first.
 */
public final class DuidStore {
    private static volatile DuidStore instance;

    private DuidStore() {
    }

    public static DuidStore getInstance() {
        if (instance == null) {
            synchronized (DuidStore.class) {
                if (instance == null) {
                    instance = new DuidStore();
                }
            }
        }
        return instance;
    }

    public void save(String duid) {
        Context context = SdpApplication.appContext;
        DeviceConfig.duid = duid;
        if (context == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("id-values", 0);
        preferences.edit().putString("duid", duid).apply();
    }
}
