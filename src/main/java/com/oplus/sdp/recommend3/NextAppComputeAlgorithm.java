/*
 * Predicts which apps tend to follow the recently shown ones. For each distinct recent package it
 * builds, once, a map of follow-up packages scored from per-slot usage counts in AppUsageRanker,
 * and caches that map by package. It then averages the cached maps over the packages it visited.
 * The cache survives across calls until cacheInvalid is set, which clears it at the start of the
 * next call.
 */
package com.oplus.sdp.recommend3;

import com.oplus.apprecommend.utils.AppRecommendUtil;
import com.oplus.sdp.apprecommend.AppOrder;
import com.oplus.sdp.apprecommend.AppShowRecord;
import com.oplus.sdp.apprecommend.AppStatistics;
import com.oplus.sdp.apprecommend.AppUsageRanker;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.sdp.crypto.Logger2;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class NextAppComputeAlgorithm {
    private static final String TAG = "NextAppComputeAlgorithm";
    /**
     * When true, the next computeNextApps call clears the cache and resets this flag to false.
     */
    public static boolean cacheInvalid;
    /**
     * Maps a source package to its follow-up map of AppOrder scores. Each entry keeps the recency
     * of the record that first produced it.
     */
    public static LinkedHashMap cache = new LinkedHashMap();

    public static LinkedHashMap computeNextApps(LocalDateTime currentTime, ArrayList recentApps, AppUsageRanker rankUtil) {
        LinkedHashMap nextApps = new LinkedHashMap();
        LinkedHashMap seenCounts = new LinkedHashMap();
        LinkedHashMap scoreSums = new LinkedHashMap();
        if (cacheInvalid) {
            Logger2.info(TAG, "clear cache");
            cache.clear();
            cacheInvalid = false;
        }
        // n counts the source packages whose follow-ups were added, and it divides the sums at the
        // end.
        int n = 0;
        for (AppShowRecord appShowRecord : (ArrayList<AppShowRecord>) recentApps) {
            String pkg = appShowRecord.pkg;
            if (seenCounts.containsKey(pkg)) {
                Object count = seenCounts.get(pkg);
                Intrinsics.checkNotNull(count);
                // Each package is used once per call; later records for the same package are
                // skipped.
                if (((Number) count).intValue() >= 1) {
                    continue;
                }
            }
            if (!cache.containsKey(pkg)) {
                // Follow-up apps of the five usage slots, weighted by slot and by how recently this app was shown.
                LinkedHashMap followUps = new LinkedHashMap();
                LocalDateTime localDateTime = appShowRecord.dateTime;
                Intrinsics.checkNotNullExpressionValue(localDateTime, "dateTime");
                long currentMillis = AppRecommendUtil.toEpochMillis(currentTime);
                Number shownMillis = AppRecommendUtil.toEpochMillis(localDateTime);
                Intrinsics.checkNotNullExpressionValue(shownMillis, "changeToTimeStamp(...)");
                // Recency clamps elapsed minutes to the range 5 to 10, giving 1.6 down to 0.8. A
                // record 7.5 minutes old gets about 1.07.
                float recency = 8.0f / Math.min(10.0f, Math.max(5.0f, (currentMillis - shownMillis.longValue()) / 1000 / 60.0f));
                Intrinsics.checkNotNull(pkg);
                // There are five slots, and slot i weighs its counts by (5 - i) / 15, from 1/3 for
                // slot 0 down to 1/15 for slot 4.
                for (int i = 0; i < 5; i++) {
                    AppStatistics appStatistics = (AppStatistics) rankUtil.appLookup.get(pkg);
                    Map map;
                    if (appStatistics == null) {
                        // Without statistics every slot is empty, so the package caches an empty
                        // map but still counts toward n.
                        map = new HashMap<>();
                    } else {
                        map = (Map) appStatistics.dayCounts.get(i);
                    }
                    if (map != null) {
                        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                            String nextPkg = (String) entry.getKey();
                            if (!followUps.containsKey(nextPkg)) {
                                Intrinsics.checkNotNull(nextPkg);
                                followUps.put(nextPkg, new AppOrder(nextPkg, 0.0f));
                            }
                            AppOrder appOrder = (AppOrder) followUps.get(nextPkg);
                            if (appOrder == null) {
                                continue;
                            }
                            AppOrder currentOrder = (AppOrder) followUps.get(nextPkg);
                            Float score;
                            if (currentOrder != null) {
                                float previous = currentOrder.score;
                                // Example: a count of 3 in slot 0 at recency 1.6 adds 3 × 5 / 15 ×
                                // 1.6 = 1.6 to the running score.
                                score = ((Number) entry.getValue()).floatValue() * (5 - i) / 15 * recency + previous;
                            } else {
                                score = null;
                            }
                            appOrder.score = score;
                        }
                    }
                }
                // Later calls reuse this cached result without recomputing recency.
                cache.put(pkg, followUps);
            }
            Map cachedFollowUps = (Map) cache.get(pkg);
            if (cachedFollowUps != null) {
                for (Map.Entry entry : (Set<Map.Entry>) cachedFollowUps.entrySet()) {
                    scoreSums.put(entry.getKey(),
                            ((Number) scoreSums.getOrDefault(entry.getKey(), 0.0f)).floatValue()
                            + ((AppOrder) entry.getValue()).score);
                }
                Intrinsics.checkNotNull(pkg);
                seenCounts.put(pkg, ((Number) seenCounts.getOrDefault(pkg, 0)).intValue() + 1);
                n++;
                long currentMillis = AppRecommendUtil.toEpochMillis(currentTime);
                Number shownMillis = AppRecommendUtil.toEpochMillis(appShowRecord.dateTime);
                Intrinsics.checkNotNullExpressionValue(shownMillis, "changeToTimeStamp(...)");
                // A record older than 2400 seconds (40 minutes) still contributes, and then the
                // scan ends.
                if ((currentMillis - shownMillis.longValue()) / 1000 > 2400L) {
                    break;
                }
            }
        }
        // Each sum is averaged over n, so sums of 1.6 and 0.4 from two sources give 1.0. n is at
        // least 1 whenever scoreSums has entries, because both are updated in the same step.
        for (Map.Entry entry : (Set<Map.Entry>) scoreSums.entrySet()) {
            Float sum;
            nextApps.put(entry.getKey(),
                    new AppOrder((String) entry.getKey(),
                    (sum = (Float) scoreSums.get(entry.getKey())) != null ? sum.floatValue() / n : 0.0f));
        }
        return nextApps;
    }
}
