/*
 * On each day change, zeroes the request count and ad count of every counter in
 * AdvertisementInfoManager.totalRequestCounters, then writes the list as JSON under
 * "ad_counter_key", the key AdvertisementManager restores in init and rewrites after requestAds.
 */
package com.oplus.apprecommend.advertisement;

import com.oplus.sdp.statistics.DaysChangeListener;
import com.oplus.sdp.apprecommend.AppRecommendPrefs;
import com.oplus.sdp.ha.AppLogger;

public final class AdCounterResetTask implements DaysChangeListener {
    @Override
    public final void onDaysChanged() {
        AppLogger.debug("AdvertisementManager", "reset ad request count");
        for (AppTotalRequestCounter counter : AdvertisementInfoManager.totalRequestCounters) {
            counter.setTotalReqCount(0);
            counter.setTotalAdNum(0);
        }
        String countersJson = new com.google.gson.Gson().toJson(AdvertisementInfoManager.totalRequestCounters);
        AppRecommendPrefs.putValue("ad_counter_key", countersJson);
    }
}
