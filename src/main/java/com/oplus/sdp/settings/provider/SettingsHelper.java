package com.oplus.sdp.settings.provider;

import android.content.ContentResolver;
import android.provider.Settings;
import android.util.Log;

/**
 * Reads and writes the app's values kept in the global settings table.
 */
public final class SettingsHelper {
    private static final String TAG = "SettingsHelper";

    public static final Companion Companion = new Companion();

    private SettingsHelper() {
    }

    /**
     * The value as an int; a missing or non-numeric value gives defaultValue.
     */
    public static int getInt(ContentResolver resolver, String key, int defaultValue) {
        return Settings.Global.getInt(resolver, key, defaultValue);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns whether the value was written; without the permission to write settings it is
         * not, and false is returned.
         */
        public boolean putString(ContentResolver resolver, String key, String value) {
            try {
                return Settings.Global.putString(resolver, key, value);
            } catch (SecurityException | IllegalArgumentException e) {
                Log.w(TAG, "putString " + key + " failed: " + e.getMessage());
                return false;
            }
        }
    }
}
