/*
 * Counts per-day exposures (event 4) and clicks (event 8) of a recommended card, keyed by the day
 * index from AppRecommendUtil.getTodayIndex, and persists both maps as JSON preferences. The
 * card-load callback increments today's count, and the day-change listener drops days older than a
 * week. Both then call saveStats, which writes only if more than three minutes have passed since
 * the last save. Counts made inside that window stay in memory until a later call saves them.
 */
package com.oplus.sdp.recommendcard;

import com.oplus.apprecommend.utils.App;
import com.oplus.apprecommend.utils.AppRecommendUtil;
import com.oplus.sdp.apprecommend.AppRecommendPrefs;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.callback.FormatUtils;
import com.oplus.sdp.cardevent.Card1x2UserData;
import com.oplus.sdp.cardevent.CardLoadCallback;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.statistics.DaysChangeListener;
import com.google.gson.Gson;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class ClickExposeStats {
    public static final CardLoadCallback clickExposeListener;
    /**
     * Codes 4 and 8 match the exposure and click branches of the callback.
     */
    public static final List<Integer> eventTypes;
    public static final DaysChangeListener dailyCleanupTask;
    public static Map<Integer, Integer> clickCounts;
    public static Map<Integer, Integer> exposeCounts;
    public static long lastSaveTime;

    static {
        eventTypes = ListFactory.listOf(4, 8);
        Pair[] pairs = new Pair[0];
        // A TreeMap keeps day indices ascending, so the saved JSON lists the oldest day first.
        TreeMap<Integer, Integer> clickMap = new TreeMap<>();
        MapsKt.putAll(clickMap, pairs);
        clickCounts = clickMap;
        Pair[] exposePairs = new Pair[0];
        TreeMap<Integer, Integer> exposeMap = new TreeMap<>();
        MapsKt.putAll(exposeMap, exposePairs);
        exposeCounts = exposeMap;

        clickExposeListener = new CardLoadCallback() {
            @Override
            public final void onCardsLoaded(int event, List<App> cardInfos, boolean showCard, Card1x2UserData userData) {
                // Events with showCard false are not counted, logged or saved.
                if (showCard) {
                    Logger2.debug("ClickAndExposeProcess", FormatUtils.format("notifyCardEvent event: ", event));
                    int todayIndex = AppRecommendUtil.getTodayIndex();
                    // Any event other than 4 or 8 is not counted, but it is still logged and still
                    // calls saveStats.
                    if (event != 4) {
                        if (event == 8) {
                            Map<Integer, Integer> clicks = clickCounts;
                            Integer day = todayIndex;
                            Integer count = clickCounts.get(todayIndex);
                            // A day missing from the map starts at 1: the first click on day 120
                            // stores 120=1, and the next click makes it 2.
                            clicks.put(day, count != null ? Integer.valueOf(count.intValue() + 1) : 1);
                        }
                    } else {
                        Map<Integer, Integer> exposes = exposeCounts;
                        Integer day = todayIndex;
                        Integer count = exposeCounts.get(todayIndex);
                        exposes.put(day, count != null ? Integer.valueOf(count.intValue() + 1) : 1);
                    }
                    Logger2.debug("ClickAndExposeProcess", "XiaoBuQuery click:" + clickCounts + "  expose:" + exposeCounts);
                    saveStats();
                }
            }
        };

        dailyCleanupTask = new DaysChangeListener() {
            @Override
            public final void onDaysChanged() {
                int todayIndex = AppRecommendUtil.getTodayIndex();
                // drop counts older than seven days
                Map<Integer, Integer> exposeData = exposeCounts;
                // Expired keys are collected first because removing from the TreeMap while
                // iterating its entrySet would throw ConcurrentModificationException.
                LinkedHashMap<Integer, Integer> expiredExposes = new LinkedHashMap<>();
                for (Map.Entry<Integer, Integer> entry : exposeData.entrySet()) {
                    // With today at 120, days below 113 are removed, so days 113 to 120 (eight
                    // entries) remain.
                    if (entry.getKey().intValue() < todayIndex - 7) {
                        expiredExposes.put(entry.getKey(), entry.getValue());
                    }
                }
                Iterator<Integer> iterator = expiredExposes.keySet().iterator();
                while (iterator.hasNext()) {
                    Integer day = iterator.next();
                    exposeCounts.remove(day);
                }

                Map<Integer, Integer> clickData = clickCounts;
                LinkedHashMap<Integer, Integer> expiredClicks = new LinkedHashMap<>();
                for (Map.Entry<Integer, Integer> entry : clickData.entrySet()) {
                    if (entry.getKey().intValue() < todayIndex - 7) {
                        expiredClicks.put(entry.getKey(), entry.getValue());
                    }
                }
                Iterator<Integer> clickIterator = expiredClicks.keySet().iterator();
                while (clickIterator.hasNext()) {
                    Integer day = clickIterator.next();
                    clickCounts.remove(day);
                }
                saveStats();
            }

        };
    }

    public static void saveStats() {
        // persist at most once every three minutes
        if (System.currentTimeMillis() - lastSaveTime > 180000) {
            String json = new Gson().toJson(clickCounts);
            AppRecommendPrefs.putValue("xiaobu_query_click", json);

            String exposeJson = new Gson().toJson(exposeCounts);
            AppRecommendPrefs.putValue("xiaobu_query_expose", exposeJson);

            lastSaveTime = System.currentTimeMillis();
            Logger2.info("ClickAndExposeProcess", "save click and expose success");
        }
    }
}
