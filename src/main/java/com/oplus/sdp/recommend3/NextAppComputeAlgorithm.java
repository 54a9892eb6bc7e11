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

/**
 * Predicts follow-up apps from recent show records by averaging the cached follow-up scores of
 * each package.
 */
public final class NextAppComputeAlgorithm {
    private static final String TAG = "NextAppComputeAlgorithm";
    /**
     * Setting this clears the shared cache at the start of the next call.
     */
    public static boolean cacheInvalid;
    /**
     * Keyed by package. Entries keep the recency factor from when they were first computed and are
     * reused until cleared.
     */
    public static LinkedHashMap cache = new LinkedHashMap();

    public static LinkedHashMap computeNextApps(LocalDateTime currentTime, ArrayList recentApps, AppUsageRanker rankUtil) {
        LinkedHashMap linkedHashMap2 = new LinkedHashMap();
        LinkedHashMap linkedHashMap3 = new LinkedHashMap();
        LinkedHashMap linkedHashMap4 = new LinkedHashMap();
        if (cacheInvalid) {
            Logger2.info(TAG, "clear cache");
            cache.clear();
            cacheInvalid = false;
        }
        int n = 0;
        for (AppShowRecord appShowRecord : (ArrayList<AppShowRecord>) recentApps) {
            String str = appShowRecord.pkg;
            // Each package contributes at most once per call.
            if (linkedHashMap3.containsKey(str)) {
                Object count = linkedHashMap3.get(str);
                Intrinsics.checkNotNull(count);
                if (((Number) count).intValue() >= 1) {
                    continue;
                }
            }
            if (!cache.containsKey(str)) {
                // Follow-up apps of the five usage slots, weighted by slot and by how recently this app was shown.
                LinkedHashMap linkedHashMap5 = new LinkedHashMap();
                LocalDateTime localDateTime = appShowRecord.dateTime;
                Intrinsics.checkNotNullExpressionValue(localDateTime, "dateTime");
                long currentMillis = AppRecommendUtil.toEpochMillis(currentTime);
                Number shownMillis = AppRecommendUtil.toEpochMillis(localDateTime);
                Intrinsics.checkNotNullExpressionValue(shownMillis, "changeToTimeStamp(...)");
                // The recency factor is 8 divided by the minutes clamped to 5..10, giving 1.6 down
                // to 0.8; 7 minutes gives about 1.14.
                float f2 = 8.0f / Math.min(10.0f, Math.max(5.0f, (currentMillis - shownMillis.longValue()) / 1000 / 60.0f));
                Intrinsics.checkNotNull(str);
                // Slot i weighs (5 - i) / 15, so slot 0 weighs a third and slot 4 one fifteenth. A
                // count of 3 in slot 0 at factor 1.6 adds 1.6.
                for (int i = 0; i < 5; i++) {
                    AppStatistics appStatistics = (AppStatistics) rankUtil.appLookup.get(str);
                    Map map;
                    if (appStatistics == null) {
                        map = new HashMap<>();
                    } else {
                        // A missing slot map is skipped.
                        map = (Map) appStatistics.dayCounts.get(i);
                    }
                    if (map != null) {
                        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                            String str2 = (String) entry.getKey();
                            if (!linkedHashMap5.containsKey(str2)) {
                                Intrinsics.checkNotNull(str2);
                                linkedHashMap5.put(str2, new AppOrder(str2, 0.0f));
                            }
                            AppOrder appOrder = (AppOrder) linkedHashMap5.get(str2);
                            if (appOrder == null) {
                                continue;
                            }
                            AppOrder appOrder3 = (AppOrder) linkedHashMap5.get(str2);
                            Float score;
                            if (appOrder3 != null) {
                                float previous = appOrder3.score;
                                score = ((Number) entry.getValue()).floatValue() * (5 - i) / 15 * f2 + previous;
                            } else {
                                score = null;
                            }
                            appOrder.score = score;
                        }
                    }
                }
                // Cached even when empty, so unknown packages are not recomputed.
                cache.put(str, linkedHashMap5);
            }
            Map map2 = (Map) cache.get(str);
            if (map2 != null) {
                for (Map.Entry entry : (Set<Map.Entry>) map2.entrySet()) {
                    linkedHashMap4.put(entry.getKey(),
                            ((Number) linkedHashMap4.getOrDefault(entry.getKey(), 0.0f)).floatValue()
                            + ((AppOrder) entry.getValue()).score);
                }
                Intrinsics.checkNotNull(str);
                linkedHashMap3.put(str, ((Number) linkedHashMap3.getOrDefault(str, 0)).intValue() + 1);
                // n counts the contributing packages and is the divisor below.
                n++;
                long currentMillis = AppRecommendUtil.toEpochMillis(currentTime);
                Number shownMillis = AppRecommendUtil.toEpochMillis(appShowRecord.dateTime);
                Intrinsics.checkNotNullExpressionValue(shownMillis, "changeToTimeStamp(...)");
                // A record older than 40 minutes (2400 s) still contributes, and then it ends the
                // scan.
                if ((currentMillis - shownMillis.longValue()) / 1000 > 2400L) {
                    break;
                }
            }
        }
        for (Map.Entry entry2 : (Set<Map.Entry>) linkedHashMap4.entrySet()) {
            Float sum;
            // n is at least 1 whenever any sum exists, so this never divides by zero.
            linkedHashMap2.put(entry2.getKey(),
                    new AppOrder((String) entry2.getKey(),
                    (sum = (Float) linkedHashMap4.get(entry2.getKey())) != null ? sum.floatValue() / n : 0.0f));
        }
        return linkedHashMap2;
    }
}
