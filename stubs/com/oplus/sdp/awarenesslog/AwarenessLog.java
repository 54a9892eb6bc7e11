package com.oplus.sdp.awarenesslog;

import android.util.Log;

/**
 * Stand-in for the DeepThinker awareness SDK's logger: writes through android.util.Log.
 */
public final class AwarenessLog {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
