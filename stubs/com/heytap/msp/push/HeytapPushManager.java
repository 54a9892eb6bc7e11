package com.heytap.msp.push;

import android.content.Context;

/**
 * Stand-in for the OEM push SDK. There is no push service here: activation does nothing and
 * there is no register ID (empty).
 */
public final class HeytapPushManager {
    public static void active(Context context) {
    }

    public static String getRegisterID() {
        return "";
    }
}
