/*
 * Reports which of the requested packages are installed, each with its long version code. It reads
 * a copy of the package manager's installed list cached in static fields, which MaintenanceTask
 * type 0 clears later. getInstalledAppsInfo synchronizes on the provider object, and the clear
 * step locks InstalledAppsProvider.instance, so a clear cannot land between refresh and read on
 * that instance. The Context comes from Koin through contextLazy and is resolved once, on the
 * first refresh.
 */
package com.oplus.sdp.packageinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.oplus.metis.modules.datacollector.base.common.Response;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.koin2.KoinProvider;
import org.koin.core.Koin;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.LazyKt;

import java.util.ArrayList;
import java.util.List;

public final class InstalledAppsProvider implements KoinProvider {
    /**
     * Null means there is no cache yet or it has been cleared; either way the next call reloads.
     */
    public static List<? extends PackageInfo> installedPackages;
    public static long lastUpdateTime;
    public static final InstalledAppsProvider instance = new InstalledAppsProvider();
    public static final Lazy contextLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new InstalledAppsContextLazy(instance));

    @Override // com.oplus.sdp.koin2.KoinProvider
    public Koin getKoin() {
        return KoinProvider.KoinProviderDefaults.requireKoin(this);
    }

    // The package list is cached; it is reloaded after 5 s and cleared by a delayed task.
    public final synchronized Response<List<Pair<String, Long>>> getInstalledAppsInfo(List<String> packageNames) {
        List<? extends PackageInfo> installedPackages2;
        // For example, after a load at elapsed time 10000 ms, a call at 14000 reuses the list and
        // a call at 15001 reloads it.
        if (installedPackages == null || SystemClock.elapsedRealtime() - lastUpdateTime > 5000) {
            Logger2.d("GetInstalledAppsInfo", "Update cache");
            installedPackages2 = ((Context) contextLazy.getValue()).getPackageManager().getInstalledPackages(PackageManager.PackageInfoFlags.of(0L));
            installedPackages = installedPackages2;
            lastUpdateTime = SystemClock.elapsedRealtime();
            // Each reload posts its own clear, so the cached list lives at most about 5 s after
            // its last load.
            EventHubBus.INSTANCE.postDelayed(new MaintenanceTask(0), 5000L);
        }
        ArrayList arrayList = new ArrayList();
        List<? extends PackageInfo> list = installedPackages;
        if (list != null) {
            for (PackageInfo packageInfo : list) {
                // A requested name that is not installed is simply absent from the result, and the
                // output order follows the installed list, not packageNames.
                if (packageNames.contains(packageInfo.packageName)) {
                    arrayList.add(new Pair(packageInfo.packageName, Long.valueOf(packageInfo.getLongVersionCode())));
                }
            }
        }
        // Always a success response, empty when nothing matches.
        return Response.Companion.success(arrayList);
    }
}
