/*
 * Gives lazy, shared access to two SharedPreferences files kept in device-protected storage, so
 * they can be read before the user first unlocks the device. Each file is created once through
 * double-checked locking on the class monitor, and the typed getters and putters all go through
 * the "ContextAwareCorePreferences" file.
 */
package com.oplus.sdp.crypto;

import android.content.Context;
import android.content.SharedPreferences;

import com.oplus.sdp.appstate.SdpApplication;

public final class PreferenceUtils {
    public static volatile SharedPreferences appSuggestionsPrefs;
    /**
     * volatile makes a fully built instance visible to threads that read the field outside the
     * lock.
     */
    public static volatile SharedPreferences deviceProtectedPrefs;

    public static boolean getBoolean2(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    /**
     * The default comes before the key here, unlike in getBoolean2 and getLong2.
     */
    public static int getInt2(Context context, int defaultValue, String key) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static long getLong2(Context context, String key, long defaultValue) {
        return getPreferences(context).getLong(key, defaultValue);
    }

    /**
     * The context is used only on the first call; later calls return the cached instance whatever
     * context they pass.
     */
    public static SharedPreferences getPreferences(Context context) {
        SharedPreferences sharedPreferences = deviceProtectedPrefs;
        if (sharedPreferences == null) {
            synchronized (PreferenceUtils.class) {
                sharedPreferences = deviceProtectedPrefs;
                // This second check, made inside the lock, ensures that only the first thread to
                // take the lock creates and stores the instance.
                if (sharedPreferences == null) {
                    // Mode 0 is Context.MODE_PRIVATE.
                    sharedPreferences = context.createDeviceProtectedStorageContext().getSharedPreferences("ContextAwareCorePreferences", 0);
                    deviceProtectedPrefs = sharedPreferences;
                }
            }
        }
        return sharedPreferences;
    }

    public static SharedPreferences getAppSuggestionsPreferences(SdpApplication appContext) {
        SharedPreferences sharedPreferences = appSuggestionsPrefs;
        if (sharedPreferences == null) {
            synchronized (PreferenceUtils.class) {
                sharedPreferences = appSuggestionsPrefs;
                if (sharedPreferences == null) {
                    sharedPreferences = appContext.createDeviceProtectedStorageContext().getSharedPreferences("app_suggestions", 0);
                    appSuggestionsPrefs = sharedPreferences;
                }
            }
        }
        return sharedPreferences;
    }

    public static String getString2(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void putAppSuggestionsString(SdpApplication sdpApplication, String key, String value) {
        // apply updates the in-memory map at once and writes to disk asynchronously, without
        // reporting failure.
        getAppSuggestionsPreferences(sdpApplication).edit().putString(key, value).apply();
    }

    public static void putBoolean2(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Argument order is value then key, mirroring getInt2.
     */
    public static void putInt2(Context context, int value, String key) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static void putLong2(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static void putString2(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void removeValue(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }
}
