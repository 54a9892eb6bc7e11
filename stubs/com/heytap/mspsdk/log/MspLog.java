package com.heytap.mspsdk.log;

import android.util.Log;

/**
 * Stand-in for the MSP SDK's logger; logs through android.util.Log (iIgnore at debug level).
 */
public final class MspLog {
    private static final String PREFIX = "MSP.";

    public static void v(String tag, String msg) {
        Log.v(PREFIX + tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, msg);
    }

    public static void iIgnore(String tag, String msg) {
        Log.d(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }

    public static void e(String tag, Throwable t) {
        Log.e(PREFIX + tag, String.valueOf(t), t);
    }
}
