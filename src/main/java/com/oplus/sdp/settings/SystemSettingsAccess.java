package com.oplus.sdp.settings;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.Settings;

/**
 * The app's access to the platform's system settings table (Settings.System): int and string reads with the
 * caller's default, and the table's URI for observers.
 */
public final class SystemSettingsAccess {
    public static final Uri CONTENT_URI = Settings.System.CONTENT_URI;
    public static final SystemSettingsAccess reader = new SystemSettingsAccess();
    public static final SystemSettingsAccess delegate = reader;
    public static final SystemSettingsAccess valueProxy = reader;

    public static int getInt(ContentResolver resolver, String key, int defaultValue) {
        return Settings.System.getInt(resolver, key, defaultValue);
    }

    public String getString(ContentResolver resolver, String key) {
        return Settings.System.getString(resolver, key);
    }

    public boolean setSystemStringValue(ContentResolver resolver, String key, String value) {
        return Settings.System.putString(resolver, key, value);
    }
}
