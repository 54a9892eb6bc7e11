/*
 * Turns the versionName of one fixed installed package into a Version, keeping the name and its
 * fetch time in VersionGate's static fields as a day-long cache. A lookup happens when the stored
 * name is empty, as it is at start, and whenever the cache has expired. A missing package caches a
 * fixed marker string in its place, so the lookup is also skipped for a day.
 */
package com.oplus.sdp.crypto;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.oplus.sdp.appstate.SdpApplication;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PantanalVersionSupplier extends Lambda implements Function0 {
    public static final PantanalVersionSupplier INSTANCE = new PantanalVersionSupplier();

    public PantanalVersionSupplier() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Version invoke() {
        Context context = SdpApplication.appContext;
        // elapsedRealtime counts from boot; e.g. with cacheTimeMillis 1,000 and now 86,401,000 the
        // age equals the limit and a refresh happens.
        long elapsed = SystemClock.elapsedRealtime() - VersionGate.cacheTimeMillis;
        String version;
        // a cached version name is reused for up to one day
        if (VersionGate.cachedVersionName.length() > 0 && elapsed < 86400000L) {
            version = VersionGate.cachedVersionName;
        } else {
            String versionName;
            try {
                versionName = context.getApplicationContext().getPackageManager()
                        .getPackageInfo("com.oplus.pantanal.ums", 0).versionName;
                Intrinsics.checkNotNull(versionName);
            } catch (PackageManager.NameNotFoundException e) {
                versionName = "com.oplus.pantanal.ums NOT FOUND!!!";
            }
            VersionGate.cachedVersionName = versionName;
            VersionGate.cacheTimeMillis = SystemClock.elapsedRealtime();
            version = VersionGate.cachedVersionName;
        }
        return new Version(version);
    }
}
