package com.oplus.sdp.app;

import android.content.Context;

import com.oplus.sdp.appstate.SdpApplication;

/**
 * The application context for the device-info and account code, the ONet version check, and the hidden-string
 * hook.
 */
public final class AppLogger {
    /** The application (null until the application object exists). */
    public static Context context = SdpApplication.instance;
    public static Context appContext = SdpApplication.instance;

    private AppLogger() {
    }

    /** The code hides these strings; they are not decoded here, and the text is returned as given. */
    public static String decode(String text) {
        return text;
    }

    /** The kind of device: "tablet" when the screen is large or bigger, else "phone". */
    public static String getDeviceType(Context context) {
        int size = context.getResources().getConfiguration().screenLayout
                & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE ? "tablet" : "phone";
    }

    /** The installed ONet service's version code compared with {@code version}. */
    public static int compareVersion(int version) {
        return com.oplus.sdp.common.AppLogger.compareVersion(version);
    }
}
