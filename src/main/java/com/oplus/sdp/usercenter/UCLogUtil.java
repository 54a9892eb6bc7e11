package com.oplus.sdp.usercenter;

import android.util.Log;

/**
 * Log helper of the user-center signing code.
 */
public final class UCLogUtil {
    private UCLogUtil() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
