package com.oplus.sdp.settings;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.Settings;

/**
 * The app's access to the platform's global settings table (Settings.Global): int and string reads with the
 * caller's default, and the table's URI for observers.
 */
public final class SettingsHelper {
    public static final Uri CONTENT_URI = Settings.Global.CONTENT_URI;
    public static final SettingsHelper reader = new SettingsHelper();
    public static final SettingsHelper delegate = reader;
    public static final SettingsHelper Companion = reader;

    public static int getInt(ContentResolver resolver, String key, int defaultValue) {
        return Settings.Global.getInt(resolver, key, defaultValue);
    }

    public String getString(ContentResolver resolver, String key) {
        return Settings.Global.getString(resolver, key);
    }

    public boolean putString(ContentResolver resolver, String key, String value) {
        return Settings.Global.putString(resolver, key, value);
    }
}
