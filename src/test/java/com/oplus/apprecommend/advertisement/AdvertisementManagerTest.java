package com.oplus.apprecommend.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oplus.metis.ServiceStart;
import com.oplus.sdp.apprecommend.AppRecommendPrefs;
import com.oplus.sdp.executor.TaskExecutor;
import com.oplus.sdp.statistics.DaysChangeListener;
import com.oplus.sdp.statistics.DaysChangeListeners;

import java.time.Duration;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The recommendation's first round starts the ad manager: its counters come back and are reset each day. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisementManagerTest {

    @After
    public void tearDown() throws Exception {
        ServiceStart.stop();
    }

    @Test
    public void startedAdManagerRestoresRequestCountersAndResetsThemAtDayChange() throws Exception {
        AppRecommendPrefs.putValue("ad_counter_key", "[{\"posId\":\"pos-1\",\"isInWifi\":true,\"totalAdNum\":2,\"totalReqCount\":3}]");
        ServiceStart.start();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        FutureTask<Void> drained = new FutureTask<>(() -> null);
        TaskExecutor.execute(drained);
        drained.get(30, TimeUnit.SECONDS);

        // Release mode: the production ad platform, with the shipped position config read.
        assertEquals("https://adx.example/v1/mixapi/ad_list", AdvertisementManager.adapter.url);
        assertEquals(3, AdvertisementInfoManager.totalRequestCounters.get(0).getTotalReqCount());
        assertTrue(DaysChangeListeners.listeners.contains(AdvertisementManager.adCounterResetTask));
        for (Object listener : DaysChangeListeners.listeners) {
            ((DaysChangeListener) listener).onDaysChanged();
        }
        assertEquals(0, AdvertisementInfoManager.totalRequestCounters.get(0).getTotalReqCount());
        assertEquals("[{\"posId\":\"pos-1\",\"isInWifi\":true,\"totalAdNum\":0,\"totalReqCount\":0}]",
                AppRecommendPrefs.getValue("ad_counter_key"));
    }
}
