package com.oplus.sdp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.oplus.sdp.appstate.SdpApplication;

/**
 * The app's default shared-preferences file as one shared store, used by the log and push
 * config code (trace config lists, discrete upload times). Created on first use from the
 * application context.
 */
public final class PreferenceStore {
    private static volatile PreferenceStore instance;

    public final SharedPreferences preferences;

    private PreferenceStore(Context context) {
        this.preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore(SdpApplication.instance);
                }
            }
        }
        return instance;
    }

    /**
     * The stored string, or null when none is stored.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putLong(long value, String key) {
        preferences.edit().putLong(key, value).apply();
    }
}
