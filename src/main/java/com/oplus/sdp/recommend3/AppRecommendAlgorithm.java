/*
 * Ranks apps to recommend by combining three signals: usage-ranked top apps, recently shown apps
 * scored by position and age, and follow-up apps predicted by NextAppComputeAlgorithm. rankApps
 * merges these into AppOrder scores, boosts a few recently clicked apps, and weights every score
 * by hour and day habit counts. It then sorts the list and keeps it together with a timestamp. Any
 * exception ends the ranking with a logged error and a null result. One shared instance is created
 * lazily through AppRecommendAlgorithmFactory.
 */
package com.oplus.sdp.recommend3;

import com.oplus.apprecommend.recall.appUsageManager.HabitCounter;
import com.oplus.apprecommend.utils.AppRecommendUtil;
import com.oplus.sdp.apprecommend.AppOrder;
import com.oplus.sdp.apprecommend.AppShowRecord;
import com.oplus.sdp.apprecommend.AppStatistics;
import com.oplus.sdp.apprecommend.AppUsageRanker;
import com.oplus.sdp.apprecommend2.RecommendComponent;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.MapsKt;
import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import com.oplus.sdp.habit.HabitTracker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Result;
import kotlin.ResultKt;
import com.oplus.sdp.crypto.Logger2;
import kotlin.LazyKt;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppRecommendAlgorithm implements RecommendAlgorithm, KoinComponent {
    private static final String TAG = "AppRecommendAlgorithm";
    /**
     * The instance is created on first access in synchronized lazy mode, so concurrent first
     * readers all get the same object.
     */
    public static final Lazy<AppRecommendAlgorithm> instance;
    /**
     * Wall-clock milliseconds of the last successful ranking. It is left untouched when ranking
     * fails.
     */
    public long lastRankTime;
    /**
     * The same list object that the last successful rankApps call returned.
     */
    public ArrayList rankedApps;

    // Scores apps shown in the last two hours: the first positions get fixed boosts, later ones
    // decay with elapsed minutes, and apps not opened by a direct click count less.
    public static void applyAppScores(ArrayList recentApps, LocalDateTime currentTime, LinkedHashMap appScoreMap) {
        // index is the position in the whole list, including records older than two hours, so old
        // records still use up the fixed-boost positions 0 to 3.
        int size = recentApps.size();
        for (int index = 0; index < size; index++) {
            AppShowRecord appShowRecord = (AppShowRecord) recentApps.get(index);
            String pkg = appShowRecord.pkg;
            Intrinsics.checkNotNullExpressionValue(pkg, "pkg");
            // Every recorded package gets an entry, even when its record is too old to score.
            // rankApps relies on this when it looks recent packages up later.
            if (appScoreMap.get(pkg) == null) {
                appScoreMap.put(pkg, new AppOrder(appShowRecord.pkg, 0.0f));
            }
            long currentMillis = AppRecommendUtil.toEpochMillis(currentTime);
            Number shownMillis = AppRecommendUtil.toEpochMillis(appShowRecord.dateTime);
            Intrinsics.checkNotNullExpressionValue(shownMillis, "changeToTimeStamp(...)");
            long elapsed = currentMillis - shownMillis.longValue();
            // Only records shown less than two hours (7,200,000 ms) ago add to a score.
            if (elapsed < 7200000L) {
                long currentMillis2 = AppRecommendUtil.toEpochMillis(currentTime);
                Number shownMillis2 = AppRecommendUtil.toEpochMillis(appShowRecord.dateTime);
                Intrinsics.checkNotNullExpressionValue(shownMillis2, "changeToTimeStamp(...)");
                // Elapsed milliseconds are truncated to whole seconds before being turned into
                // minutes.
                float minutes = (currentMillis2 - shownMillis2.longValue()) / 1000 / 60.0f;
                // Minutes are clamped to the range 10 to 60, so decay runs from 0.8 down to about
                // 0.133. A record shown 30 minutes ago gives 8 / 30, about 0.267.
                float decay = 8.0f / Math.min(60.0f, Math.max(10.0f, minutes));
                float weight;
                if (index == 0) {
                    weight = 30.0f;
                } else if (index == 1) {
                    weight = 10.0f;
                } else if (index == 2) {
                    weight = 5.0f;
                } else if (index == 3) {
                    weight = 1.0f;
                } else {
                    weight = decay;
                }
                // A record not opened by a direct click keeps 15 percent of its weight, so
                // position 0 drops from 30 to 4.5.
                if (!appShowRecord.directClick) {
                    weight *= 0.15f;
                }
                AppOrder existing = (AppOrder) appScoreMap.get(appShowRecord.pkg);
                float existingScore;
                if (existing != null) {
                    existingScore = existing.score;
                } else {
                    existingScore = 0.0f;
                }
                // An unscored package starts from a base of 1, so its first hit yields weight + 1
                // (31 for a direct click at position 0). A later hit for the same package adds its
                // weight to the running score.
                float base = 1.0f;
                if (existingScore != 0.0f) {
                    base = existingScore;
                }
                AppOrder target = (AppOrder) appScoreMap.get(appShowRecord.pkg);
                if (target != null) {
                    target.score = weight + base;
                }
            }
        }
    }

    static {
        LazyThreadSafetyMode lazyMode = LazyThreadSafetyMode.SYNCHRONIZED;
        instance = LazyKt.lazy(lazyMode, AppRecommendAlgorithmFactory.INSTANCE);
    }

    /**
     * Returns the ranked AppOrder list, or null if any step throws. On success the list is also
     * stored in rankedApps and lastRankTime is set. currentTime drives the usage ranking, the
     * recency scores and the prediction.
     */
    public final List rankApps(LocalDateTime currentTime, ArrayList recentApps) {
        Object result;
        try {
            AppUsageRanker appUsageRanker = RecommendComponent.getAppUsageRanker();
            Logger2.debug(TAG, "recent app list in 30 minute is " + recentApps);
            ArrayList topApps = appUsageRanker.rankAppsAt(currentTime);
            // Sizes the map for the number of top apps (10 when the size is unknown), and never
            // below 16.
            int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(topApps, 10));
            Map tmpMap = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
            for (AppOrder topApp : (ArrayList<AppOrder>) topApps) {
                String pkg = topApp.pkg;
                // Top apps enter with a score of 0, in rank order. applyAppScores then raises the
                // ones that were shown recently.
                tmpMap.put(pkg, new AppOrder(pkg, 0.0f));
            }
            // Later steps read and update this copy, not tmpMap.
            LinkedHashMap appScoreMap = (LinkedHashMap) MapsKt.toMutableMap(tmpMap);
            Logger2.debug(TAG, "Top app list in 30 minute is " + appScoreMap);
            if (!appScoreMap.containsKey("") && "".length() > 0) {
                appScoreMap.put("", new AppOrder("", 0.0f));
            }
            applyAppScores(recentApps, currentTime, appScoreMap);
            Logger2.debug(TAG, "Top app list after score is " + appScoreMap);
            LinkedHashMap nextAppScoreMap = NextAppComputeAlgorithm.computeNextApps(currentTime, recentApps, appUsageRanker);
            Logger2.debug(TAG, "ComputeNextApp result is " + nextAppScoreMap);
            // Only packages predicted by NextAppComputeAlgorithm enter the merged map here. A top
            // or recent app without a prediction appears in the result only if the boost loop
            // below adds it.
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            Iterator it = nextAppScoreMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                String pkg = (String) entry.getKey();
                AppOrder predictedOrder = (AppOrder) entry.getValue();
                AppOrder mergedOrder = (AppOrder) linkedHashMap.get(pkg);
                if (mergedOrder == null) {
                    mergedOrder = new AppOrder(pkg, 0.0f);
                    linkedHashMap.put(pkg, mergedOrder);
                }
                // A package with a positive recent score gets the prediction times the recent
                // score; otherwise it gets half the prediction. Example: a prediction of 0.4 with
                // a recent score of 31 gives 12.4, and with no recent score it gives 0.2.
                if (!appScoreMap.containsKey(pkg)) {
                    AppOrder predicted = (AppOrder) nextAppScoreMap.get(pkg);
                    Intrinsics.checkNotNull(predicted);
                    mergedOrder.score = predicted.score * 0.5f;
                } else {
                    AppOrder recent = (AppOrder) appScoreMap.get(pkg);
                    Intrinsics.checkNotNull(recent);
                    if (recent.score > 0.0f) {
                        float f = predictedOrder.score;
                        mergedOrder.score = f * recent.score;
                    } else {
                        AppOrder predicted = (AppOrder) nextAppScoreMap.get(pkg);
                        Intrinsics.checkNotNull(predicted);
                        mergedOrder.score = predicted.score * 0.5f;
                    }
                }
            }
            // Boosts up to five distinct, directly clicked and no longer visible recent apps.
            HashSet hashSet = new HashSet();
            Iterator it2 = recentApps.iterator();
            while (it2.hasNext()) {
                AppShowRecord appShowRecord = (AppShowRecord) it2.next();
                String pkg = appShowRecord.pkg;
                // Skips packages already counted, records not opened by a direct click, and
                // records that are still visible.
                if (hashSet.contains(pkg) || !appShowRecord.directClick || appShowRecord.visible) {
                    continue;
                }
                // Only packages with no statistics, or with a total of at most 15, are boosted.
                // More heavily used packages are not boosted but still count toward the limit of
                // five.
                if ((AppStatistics) appUsageRanker.appLookup.get(pkg) == null
                        || !(((AppStatistics) appUsageRanker.appLookup.get(pkg)).total > 15)) {
                    if (linkedHashMap.containsKey(pkg)) {
                        AppOrder boostedOrder = (AppOrder) linkedHashMap.get(pkg);
                        Intrinsics.checkNotNull(boostedOrder);
                        AppOrder recent = (AppOrder) appScoreMap.get(pkg);
                        // This is never null, because applyAppScores put every recent package into
                        // appScoreMap.
                        Intrinsics.checkNotNull(recent);
                        float f2 = recent.score * 10;
                        // The boost is ten times the recent score and replaces the merged score
                        // only if it is larger. A recent score of 5.5 gives 55.
                        boostedOrder.score = Math.max(f2, boostedOrder.score);
                    } else {
                        Intrinsics.checkNotNull(pkg);
                        AppOrder recent = (AppOrder) appScoreMap.get(pkg);
                        Intrinsics.checkNotNull(recent);
                        linkedHashMap.put(pkg, new AppOrder(pkg, recent.score * 10));
                    }
                }
                hashSet.add(pkg);
                // Stops once five distinct packages have been counted.
                if (hashSet.size() > 4) {
                    break;
                }
            }
            // result and rankedApps both refer to this list, so the weighting and sort below show
            // up in both.
            ArrayList arrayList = (ArrayList) CollectionsKt.toMutableList(linkedHashMap.values());
            result = arrayList;
            Iterator it3 = arrayList.iterator();
            while (it3.hasNext()) {
                AppOrder appOrder = (AppOrder) it3.next();
                HabitTracker hourTracker = HabitTracker.Companion.getInstance();
                String hourPkg = appOrder.pkg;
                Intrinsics.checkNotNullExpressionValue(hourPkg, "pkg");
                // The hour is read from the system clock at this moment.
                int hour = LocalDateTime.now().getHour();
                HabitCounter hourCounter = (HabitCounter) hourTracker.getHabitCounters().get(hourPkg);
                // The hour weight has a floor of 0.02: a missing counter and a smaller count both
                // give 0.02.
                float hourCount = 0.02f;
                Map<Integer, Float> hourCounterList;
                Float hourValue;
                float hourFloat;
                if (hourCounter != null && (hourCounterList = hourCounter.getHourCounterList()) != null
                        && (hourValue = hourCounterList.get(hour)) != null) {
                    hourFloat = hourValue;
                } else {
                    hourFloat = 0.02f;
                }
                if (!(hourFloat < 0.02f)) {
                    hourCount = hourFloat;
                }
                HabitTracker dayTracker = HabitTracker.Companion.getInstance();
                String dayPkg = appOrder.pkg;
                Intrinsics.checkNotNullExpressionValue(dayPkg, "pkg");
                // The day counter map is also looked up by the current hour of day.
                int dayHour = LocalDateTime.now().getHour();
                HabitCounter dayCounter = (HabitCounter) dayTracker.getHabitCounters().get(dayPkg);
                Map<Integer, Float> dayCounterMap;
                Float dayValue;
                float dayCount;
                if (dayCounter != null && (dayCounterMap = dayCounter.getDayCounterMap()) != null
                        && (dayValue = dayCounterMap.get(dayHour)) != null) {
                    dayCount = dayValue;
                } else {
                    // A missing day count defaults to 0.1. A present day count is used as is, with
                    // no floor.
                    dayCount = 0.1f;
                }
                appOrder.hourWeight = hourCount;
                appOrder.dayWeight = dayCount;
                // The final score is hour weight times day weight times merged score, for example
                // 0.5 × 0.1 × 12.4 = 0.62.
                appOrder.score = hourCount * dayCount * appOrder.score;
                Logger2.debug(TAG, "app " + appOrder.pkg + " hourWeight is " + hourCount + " and dayWeight is " + dayCount + ", score is " + appOrder.score);
            }
            // The order follows AppOrder's own comparison.
            CollectionsKt.sort(arrayList);
            Logger2.info(TAG, "After sort is " + result);
            this.rankedApps = arrayList;
            this.lastRankTime = System.currentTimeMillis();
        } catch (Throwable th) {
            // Any Throwable, including a failed null check above, becomes a failure value instead
            // of propagating.
            result = ResultKt.createFailure(th);
        }
        if ((result instanceof Result.Failure ? ((Result.Failure) result).exception : null) != null) {
            Logger2.error(TAG, "appRecommendRank failed");
        }
        // A failure yields null; otherwise the sorted list is returned.
        return (List) (result instanceof Result.Failure ? null : result);
    }

    @Override // org.koin.core.component.KoinComponent
    public final Koin getKoin() {
        // Resolves the default Koin instance through the KoinComponent default implementation.
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
