package com.heytap.usercenter.accountsdk.helper;

import android.content.Context;

/**
 * Stand-in for the account SDK's helper. The OEM user-center app is not installed here: its
 * version is 0 and neither account package is present.
 */
public final class AccountHelper {
    public static int getUserCenterVersionCode(Context context) {
        return 0;
    }

    public static boolean isNewAccountPackage(Context context) {
        return false;
    }

    public static boolean isOPSAccountPackage(Context context) {
        return false;
    }
}
