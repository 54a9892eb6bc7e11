/*
 * Reads the uid of the app that owns the given Context from its ApplicationInfo.
 */
package com.heytap.accessory.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.oplus.sdp.crypto.Logger2;
/**
 * 获取uid
 */
public class PackageUtils {
    public static int getUid(Context context) {
        // The result stays 0 when the package manager cannot find this app's own package name,
        // after a warning is logged.
        int uid = 0;
        try {
            ApplicationInfo info =
                    context.getPackageManager().getApplicationInfo(
                            context.getPackageName(),
                            PackageManager.GET_META_DATA);
            uid = info.uid;
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.warn("PackageUtils", "getUid failed:" + e);
        }
        return uid;
    }
}
