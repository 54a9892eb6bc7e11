package com.oplus.apprecommend.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oplus.metis.ServiceStart;
import com.oplus.sdp.apprecommend.AppRecommendPrefs;
import com.oplus.sdp.statistics.DaysChangeListeners;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The recommendation's first round starts the ad manager: its counters come back and the first recall of the day resets them. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisementManagerTest {

    @After
    public void tearDown() throws Exception {
        ServiceStart.stop();
    }

    @Test
    public void startedAdManagerRestoresRequestCountersAndResetsThemAtDayChange() throws Exception {
        AppRecommendPrefs.putValue("ad_counter_key", "[{\"posId\":\"pos-1\",\"isInWifi\":true,\"totalAdNum\":2,\"totalReqCount\":3}]");
        ServiceStart.startWithRecommendation();

        // Release mode: the production ad platform, with the shipped position config read.
        assertEquals("https://adx.example/v1/mixapi/ad_list", AdvertisementManager.adapter.url);
        assertTrue(DaysChangeListeners.listeners.contains(AdvertisementManager.adCounterResetTask));
        // The round's first recall of the day (AppRecallManager.acceptRecall) tells the day listeners:
        // the restored counter of pos-1 is reset and saved.
        assertEquals(1, AdvertisementInfoManager.totalRequestCounters.size());
        assertEquals(new AppTotalRequestCounter("pos-1", true, 0, 0), AdvertisementInfoManager.totalRequestCounters.get(0));
        assertEquals("[{\"posId\":\"pos-1\",\"isInWifi\":true,\"totalAdNum\":0,\"totalReqCount\":0}]",
                AppRecommendPrefs.getValue("ad_counter_key"));
    }
}
