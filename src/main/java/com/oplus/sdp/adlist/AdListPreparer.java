package com.oplus.sdp.adlist;

import com.oplus.apprecommend.utils.AppAdInfo;

import java.util.List;

/**
 * Readies an ad list for scoring: ads whose expiry time has passed are taken out. An expiry of 0
 * means the ad does not expire.
 */
public final class AdListPreparer {
    public static void prepare(List<AppAdInfo> ads) {
        long now = System.currentTimeMillis();
        ads.removeIf(ad -> ad.getExpireTimeStamp() > 0 && ad.getExpireTimeStamp() < now);
    }
}
