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
    public void tearDown() {
        AppRecommendUtil.recommendEnabled = Boolean.FALSE;
        AppRecommendManager.Companion.getINSTANCE().lastCollectTime = 0L;
        AppCardEventManager.Holder.getInstance().listeners.clear();
        DaysChangeListeners.listeners.clear();
        ClickExposeStats.clickCounts.clear();
        ClickExposeStats.exposeCounts.clear();
        ClickExposeStats.lastSaveTime = 0L;
        AppRecommendPrefs.clearValue("xiaobu_query_click");
        AppRecommendPrefs.clearValue("xiaobu_query_expose");
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    private void insert(String key, String json) {
        ContentValues values = new ContentValues();
        values.put(key, json);
        resolver.insert(OPERATION, values);
    }

    @Test
    public void startedRecommendationCountsExposuresAndClicksOfToday() {
        // The start round the service posts after its init (twice, as a restart would).
        new BackgroundTask(4).run();
        AppRecommendManager.Companion.getINSTANCE().collect();
        insert("exposeData", "{\"screenIndex\":\"0\",\"appList\":[\"com.example.mail\",\"com.example.maps\"],\"showSpeechAssistCard\":true}");
        insert("exposeData", "{\"screenIndex\":\"0\",\"appList\":[\"com.example.mail\"],\"showSpeechAssistCard\":true}");
        insert("clickData", "{\"screenIndex\":\"0\",\"app\":{\"packageName\":\"com.example.mail\"},\"isSpeechAssistCard\":true}");
        // Without the assistant card shown nothing is counted.
        insert("exposeData", "{\"screenIndex\":\"0\",\"appList\":[\"com.example.mail\"],\"showSpeechAssistCard\":false}");

        int today = AppRecommendUtil.getTodayIndex();
        assertEquals(Integer.valueOf(2), ClickExposeStats.exposeCounts.get(today));
        assertEquals(Integer.valueOf(1), ClickExposeStats.clickCounts.get(today));
        assertEquals(1, AppCardEventManager.Holder.getInstance().listeners.size());
        assertEquals("{\"" + today + "\":1}", AppRecommendPrefs.getValue("xiaobu_query_expose"));
    }

    @Test
    public void countsSavedBeforeARestartAreKept() {
        int today = AppRecommendUtil.getTodayIndex();
        AppRecommendPrefs.putValue("xiaobu_query_click", "{\"" + today + "\":4}");
        AppRecommendPrefs.putValue("xiaobu_query_expose", "{\"" + (today - 1) + "\":9}");
        new BackgroundTask(4).run();
        insert("clickData", "{\"screenIndex\":\"0\",\"app\":{\"packageName\":\"com.example.mail\"},\"isSpeechAssistCard\":true}");
        assertEquals(Integer.valueOf(5), ClickExposeStats.clickCounts.get(today));
        assertEquals(Integer.valueOf(9), ClickExposeStats.exposeCounts.get(today - 1));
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
