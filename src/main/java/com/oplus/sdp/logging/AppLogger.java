package com.oplus.sdp.logging;

import android.content.Context;
import android.provider.Settings;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.Logger2;

import java.util.function.Supplier;

/**
 * Log calls (through {@link Logger2}) and the few stored values the app-recommend code reads: the tokens the
 * data-connector provider keeps in the "id-values" preferences, and integer tuning values from the global
 * settings.
 */
public final class AppLogger {
    /** Gives the application context, for code that has none at hand. */
    public static final Supplier<Context> contextRef = () -> SdpApplication.instance;

    private AppLogger() {
    }

    /** android.util.Log needs no set-up. */
    public static void init(Context context) {
    }

    /** A value the data-connector provider stored in the "id-values" preferences ("auth", ...), or "". */
    public static String getString(Context context, String key) {
        return context.getSharedPreferences("id-values", Context.MODE_PRIVATE).getString(key, "");
    }

    /** An integer from the global settings, or the default when unset or unreadable. */
    public static int getInt(Context context, int defaultValue, String key) {
        try {
            return Settings.Global.getInt(context.getContentResolver(), key, defaultValue);
        } catch (RuntimeException e) {
            Logger2.warn("AppLogger", "read setting " + key + " failed: " + e);
            return defaultValue;
        }
    }

    public static int readIntSetting(Context context, int defaultValue, String key) {
        return getInt(context, defaultValue, key);
    }

    public static int d(String tag, String msg) {
        return Logger2.d(tag, msg);
    }

    public static int debug(String tag, String msg) {
        return Logger2.debug(tag, msg);
    }

    public static int log(String tag, String msg) {
        return Logger2.log(tag, msg);
    }

    public static int log(String tag, Object... parts) {
        return Logger2.log(tag, parts);
    }

    public static int i(String tag, String msg) {
        return Logger2.i(tag, msg);
    }

    public static int info(String tag, String msg) {
        return Logger2.info(tag, msg);
    }

    public static int logInfo(String tag, String msg) {
        return Logger2.logInfo(tag, msg);
    }

    public static int w(String tag, String msg) {
        return Logger2.w(tag, msg);
    }

    public static int warn(String tag, Object... parts) {
        return Logger2.warn(tag, parts);
    }

    public static int warning(String tag, String msg) {
        return Logger2.warning(tag, msg);
    }

    public static int e(String tag, Object... parts) {
        return Logger2.e(tag, parts);
    }

    public static int error(String tag, Object... parts) {
        return Logger2.error(tag, parts);
    }
}
