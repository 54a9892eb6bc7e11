/*
 * Holds build identifiers read from android.os.Build when the class loads, plus two mutable
 * identifier strings. It also reads this app's own package info and a stored DUID. getVersionCode
 * and getVersionName query the package manager on every call and fall back to 0 and an empty
 * string when the package is not found. getDuid prefers the value saved in the id-values
 * preferences and falls back to the duid field, which InitTask fills at startup.
 */
package com.oplus.sdp.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

public final class DeviceConfig {
    public static final String model = Build.MODEL;
    public static final String deviceType = Build.DEVICE;
    public static final String brand = Build.BRAND;
    public static final String osVersion = Build.VERSION.RELEASE;
    public static final int sdkVersion = Build.VERSION.SDK_INT;

    public static String duid = "";

    public static String openId = "";

    public static final long getVersionCode(Context context) {
        long longVersionCode = 0L;
        try {
            longVersionCode = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error("", e.getMessage());
        }

        return longVersionCode;
    }

    public static final String getVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error("", e.getMessage());
        }
        String version = versionName;
        return version;
    }

    public static final String getDuid(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("id-values", 0);
        String duidResult = sharedPreferences.getString("duid", null);
        // Only a missing key falls back; a stored empty string is returned as is.
        if (duidResult == null) {
            Logger2.warn("DeviceConfig", "getSharedPreferences duid is null, so wo user duidResult");
            duidResult = duid;
        }
        return duidResult;
    }
}
