package com.oplus.sdp.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named shared-preferences file with the reads and writes its users make.
 */
public class PreferenceStore {

    public final SharedPreferences preferences;

    public PreferenceStore(String name, Context context) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Stores a config version, written before this returns.
     */
    public void saveVersion(int version, String key) {
        preferences.edit().putInt(key, version).commit();
    }

    /**
     * Stores a string, written before this returns; false when the write failed.
     */
    public boolean putString(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
