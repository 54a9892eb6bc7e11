package com.oplus.sdp.activeapp;

import com.oplus.apprecommend.recall.appUsageManager.utils.UsageAppInfo;
import com.oplus.apprecommend.utils.AppAdInfo;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Orders apps by their usage record: the app unused longest (smallest record day) first. Apps with
 * no usage record keep their order after the others.
 */
public final class AppUsageSorter {
    public static final Lazy<AppUsageSorter> instance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, AppUsageSorter::new);

    /** Sorts apps in place by the record day of the usage entry with the same package. */
    public static void sortByUsage(Set<UsageAppInfo> usageApps, List<AppAdInfo> apps) {
        if (apps == null || apps.size() < 2) {
            return;
        }
        Map<String, Integer> recordDays = new HashMap<>();
        if (usageApps != null) {
            for (UsageAppInfo usage : usageApps) {
                recordDays.put(usage.getPackageName(), usage.getRecordTime());
            }
        }
        apps.sort(Comparator.comparing((AppAdInfo app) -> recordDays.get(app.getPackageName()),
                Comparator.nullsLast(Comparator.naturalOrder())));
    }
}
