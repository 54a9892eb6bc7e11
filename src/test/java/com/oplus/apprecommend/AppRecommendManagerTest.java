package com.oplus.apprecommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.oplus.apprecommend.cardEventProcessor.AppCardEventManager;
import com.oplus.apprecommend.utils.AppRecommendUtil;
import com.oplus.sdp.apprecommend.AppRecommendPrefs;
import com.oplus.sdp.cardcache.BackgroundTask;
import com.oplus.sdp.cardcache.CommonUtils;
import com.oplus.sdp.cardevent.CardEventCounters;
import com.oplus.sdp.recommendcard.ClickExposeStats;
import com.oplus.sdp.statistics.DaysChangeListeners;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher card reports exposures and clicks by insert; once recommendation starts they are counted per day. */
@RunWith(RobolectricTestRunner.class)
public class AppRecommendManagerTest {
    private static final Uri OPERATION = Uri.parse("content://appRecommend_data_storage/breeno-launcher/operation");
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @After
    public void tearDown() throws Exception {
        AppRecommendUtil.recommendEnabled = Boolean.FALSE;
        AppRecommendManager.Companion.getINSTANCE().lastCollectTime = 0L;
        AppCardEventManager.Holder.getInstance().listeners.clear();
        DaysChangeListeners.listeners.clear();
        ClickExposeStats.clickCounts.clear();
        ClickExposeStats.exposeCounts.clear();
        ClickExposeStats.lastSaveTime = 0L;
        CardEventCounters.dailyCounters.clear();
        CardEventCounters.cardShowCounters.clear();
        CardEventCounters.daily1x2Counters.clear();
        AppRecommendPrefs.clearValue("xiaobu_query_click");
        AppRecommendPrefs.clearValue("xiaobu_query_expose");
        com.oplus.metis.ServiceStart.stop();
    }

    private void insert(String key, String json) {
        ContentValues values = new ContentValues();
        values.put(key, json);
        resolver.insert(OPERATION, values);
    }

    @Test
    public void startedRecommendationCountsExposuresAndClicksOfToday() throws Exception {
        com.oplus.metis.ServiceStart.startWithRecommendation();
        assertTrue(AppRecommendUtil.isRecommendEnabled());
        insert("exposeData", "{\"screenIndex\":\"0\",\"appList\":[\"com.example.mail\",\"com.example.maps\"],\"showSpeechAssistCard\":true}");
        insert("exposeData", "{\"screenIndex\":\"0\",\"appList\":[\"com.example.mail\"],\"showSpeechAssistCard\":true}");
        insert("clickData", "{\"screenIndex\":\"0\",\"app\":{\"packageName\":\"com.example.mail\"},\"isSpeechAssistCard\":true}");
        // Without the assistant card shown nothing is counted.
        insert("exposeData", "{\"screenIndex\":\"0\",\"appList\":[\"com.example.mail\"],\"showSpeechAssistCard\":false}");

        int today = AppRecommendUtil.getTodayIndex();
        assertEquals(Integer.valueOf(2), ClickExposeStats.exposeCounts.get(today));
        assertEquals(Integer.valueOf(1), ClickExposeStats.clickCounts.get(today));
        assertEquals(2, AppCardEventManager.Holder.getInstance().listeners.size());
        assertEquals("{\"" + today + "\":1}", AppRecommendPrefs.getValue("xiaobu_query_expose"));
    }

    @Test
    public void cardEventsAreCountedPerPackageAndDay() {
        new BackgroundTask(4).run();
        insert("exposeData", "{\"screenIndex\":\"0\",\"appList\":[\"com.example.mail\",\"com.example.shop\"],\"apiSourceList\":[0,2],"
                + "\"1x2Card\":{\"type\":3,\"data\":{\"packageName\":\"com.example.game\"}}}");
        insert("exposeData", "{\"screenIndex\":\"0\",\"appList\":[\"com.example.mail\"]}");
        insert("clickData", "{\"screenIndex\":\"0\",\"app\":{\"packageName\":\"com.example.shop\",\"apiSource\":2}}");
        insert("clickData", "{\"screenIndex\":\"0\",\"app\":{\"packageName\":\"com.example.game\",\"type\":3}}");
        assertFalse(CommonUtils.isDailyCardClickLimitReached("com.example.game"));
        insert("clickData", "{\"screenIndex\":\"0\",\"app\":{\"packageName\":\"com.example.game\",\"type\":3}}");

        String today = java.time.LocalDate.now().toString();
        assertEquals(2, CardEventCounters.cardShowCounters.get("com.example.mail_" + today).getCount());
        assertEquals(1, CardEventCounters.cardShowCounters.get("com.example.shop_" + today).getCount());
        assertEquals(1, CardEventCounters.dailyCounters.get("com.example.shop_" + today).getCount());
        assertEquals(1, CardEventCounters.dailyCounters.size());
        // The ad-sourced click counts toward the commerce click cap; the 1x2 card keeps its own counts.
        assertEquals(1, CardEventCounters.countTodayAdvCount(CardEventCounters.instance));
        assertEquals(1, CardEventCounters.countTodayCardShows());
        assertTrue(CommonUtils.isDailyCardClickLimitReached("com.example.game"));
    }

    @Test
    public void countsSavedBeforeARestartAreKept() {
        int today = AppRecommendUtil.getTodayIndex();
        AppRecommendPrefs.putValue("xiaobu_query_click", "{\"" + today + "\":4}");
        AppRecommendPrefs.putValue("xiaobu_query_expose", "{\"" + (today - 1) + "\":9}");
        new BackgroundTask(4).run();
        insert("clickData", "{\"screenIndex\":\"0\",\"app\":{\"packageName\":\"com.example.mail\"},\"isSpeechAssistCard\":true}");
        insert("exposeData", "{\"screenIndex\":\"0\",\"appList\":[\"com.example.mail\"],\"showSpeechAssistCard\":true}");
        assertEquals(Integer.valueOf(5), ClickExposeStats.clickCounts.get(today));
        // Yesterday's saved count stays its own; today's starts anew.
        assertEquals(Integer.valueOf(9), ClickExposeStats.exposeCounts.get(today - 1));
        assertEquals(Integer.valueOf(1), ClickExposeStats.exposeCounts.get(today));
    }

    @Test
    public void insertsBeforeTheStartAreDropped() {
        insert("exposeData", "{\"screenIndex\":\"0\",\"appList\":[\"com.example.mail\"],\"showSpeechAssistCard\":true}");
        assertTrue(ClickExposeStats.exposeCounts.isEmpty());
        assertFalse(AppRecommendUtil.isRecommendEnabled());
    }

    @Test
    public void dayChangeDropsCountsOlderThanAWeek() {
        new BackgroundTask(4).run();
        int today = AppRecommendUtil.getTodayIndex();
        ClickExposeStats.exposeCounts.put(today - 8, 5);
        ClickExposeStats.exposeCounts.put(today - 7, 3);
        for (Object listener : DaysChangeListeners.listeners) {
            ((com.oplus.sdp.statistics.DaysChangeListener) listener).onDaysChanged();
        }
        assertEquals(java.util.Collections.singleton(today - 7), ClickExposeStats.exposeCounts.keySet());
    }
}
