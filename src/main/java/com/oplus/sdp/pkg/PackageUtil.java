package com.oplus.sdp.pkg;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Package lookups for the device info: the host packages and whether a package is installed.
 */
public final class PackageUtil {
    /** The packages that can host the account services; none are known on this platform. */
    public static final String[] packageNames = new String[0];

    private PackageUtil() {
    }

    /**
     * The first installed host package, or "" when none is installed.
     */
    public static String getHostPackageName(Context context) {
        for (String packageName : packageNames) {
            if (isPackageInstalled(context, packageName)) {
                return packageName;
            }
        }
        return "";
    }

    /**
     * The installed version of the package as "versionName(versionCode)", or "0" when it is not installed.
     */
    public static String describe(Context context, String packageName) {
        try {
            android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionName + "(" + info.getLongVersionCode() + ")";
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "0";
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }
}
