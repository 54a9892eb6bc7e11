package com.oplus.util;

import android.util.Log;

/**
 * Stand-in for the OEM framework's log helper; logs through android.util.Log.
 */
public final class OplusLog {
    public static int d(String tag, String msg) {
        return Log.d(tag, msg);
    }

    public static int i(String tag, String msg) {
        return Log.i(tag, msg);
    }

    public static int w(String tag, String msg) {
        return Log.w(tag, msg);
    }

    public static int e(String tag, String msg) {
        return Log.e(tag, msg);
    }
}
