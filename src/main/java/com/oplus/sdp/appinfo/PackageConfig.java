package com.oplus.sdp.appinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed version of the context's package; a package that cannot be read gives version 0
 * and an empty name.
 */
public final class PackageConfig {
    public final int versionCode;
    public final String versionName;

    public PackageConfig(int versionCode, String versionName) {
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    public static PackageConfig of(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new PackageConfig((int) info.getLongVersionCode(), info.versionName == null ? "" : info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return new PackageConfig(0, "");
        }
    }
}
