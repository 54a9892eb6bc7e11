package com.oplus.sdp.apprecommend2;

import android.content.Context;
import android.content.SharedPreferences;

import com.oplus.sdp.algorithm2.KeyValueStore;

/**
 * A KeyValueStore kept in the named private shared preferences.
 */
public final class PreferenceKeyValueStore implements KeyValueStore {
    private final SharedPreferences preferences;

    public PreferenceKeyValueStore(String name, Context context) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    @Override
    public boolean putString(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }
}
