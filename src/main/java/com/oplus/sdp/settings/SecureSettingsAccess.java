package com.oplus.sdp.settings;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.Settings;

/**
 * The app's access to the platform's secure settings table (Settings.Secure): int and string reads with the
 * caller's default, writes, and the table's URI for observers.
 */
public final class SecureSettingsAccess {
    public static final Uri CONTENT_URI = Settings.Secure.CONTENT_URI;
    public static final SecureSettingsAccess delegate = new SecureSettingsAccess();
    public static final SecureSettingsAccess Companion = delegate;

    public static int getInt(ContentResolver resolver, String key, int defaultValue) {
        return Settings.Secure.getInt(resolver, key, defaultValue);
    }

    public static String getString(ContentResolver resolver, String key) {
        return Settings.Secure.getString(resolver, key);
    }

    public boolean putString(ContentResolver resolver, String key, String value) {
        return Settings.Secure.putString(resolver, key, value);
    }
}
