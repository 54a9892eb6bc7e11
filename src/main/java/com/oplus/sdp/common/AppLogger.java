package com.oplus.sdp.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.Logger2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Small shared helpers: the app-event payload, the hour of a time, the ONet service version check, and integer
 * tuning values from the global settings.
 */
public final class AppLogger {
    private static final String ONET_PACKAGE = "com.oplus.onet";

    private AppLogger() {
    }

    public static int log(String tag, String msg) {
        return Logger2.log(tag, msg);
    }

    /** The packages an app event names, as the list handed to the event listeners. */
    public static ArrayList<String> buildEventList(String eventName, List<String> packageNames) {
        return new ArrayList<>(packageNames);
    }

    /** The epoch-millisecond instant of the zoned date-time. */
    public static long toEpochMillis(java.time.ZonedDateTime dateTime) {
        return dateTime.toInstant().toEpochMilli();
    }

    /** The hour of day (0-23) of the epoch-millisecond time, in the default time zone. */
    public static int hourOfDay(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Compares the installed ONet service's version code with {@code version}: negative when older (or not
     * installed), 0 when equal, positive when newer.
     */
    public static int compareVersion(int version) {
        long installed = 0;
        try {
            PackageInfo info = SdpApplication.instance.getPackageManager().getPackageInfo(ONET_PACKAGE, 0);
            installed = info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            Logger2.warn("AppLogger", "ONet version unavailable: " + e);
        }
        return Long.compare(installed, version);
    }

    /**
     * Whether the parcel layout is the newest one regardless of the version code. The tree names no source for
     * it, so it answers false and {@link #compareVersion} alone decides.
     */
    public static boolean isLatestVersion() {
        return false;
    }

    /** The app-feature value (the OS introduction page name); the tree names no source for it, so "". */
    public static String getAppFeature(Context context) {
        return "";
    }

    /** Nothing to set up before {@link #getAppFeature}. */
    public static void initialize(Context context) {
    }

    /** An integer from the global settings, or the default when unset or unreadable. */
    public static int getConfigInt(Context context, int defaultValue, String key) {
        try {
            return Settings.Global.getInt(context.getContentResolver(), key, defaultValue);
        } catch (RuntimeException e) {
            Logger2.warn("AppLogger", "read config " + key + " failed: " + e);
            return defaultValue;
        }
    }
}
