package com.oplus.sdp.recommend;

import com.oplus.apprecommend.advertisement.AdvertisementManager;
import com.oplus.apprecommend.config.opush.AppOpushInfo;
import com.oplus.sdp.appopush.AppOpushManager;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body run on each tick of the ad timer: asks for new ads for the launcher and the
 * assistant positions, each throttled by its own configured interval in minutes.
 */
public final class AdsRefreshTask implements Function2<Object, Continuation<? super Unit>, Object> {

    public AdsRefreshTask(Continuation<? super Unit> continuation) {
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Unit> continuation) {
        AppOpushInfo info = AppOpushManager.opushInfo;
        HashMap<String, Integer> intervals = new HashMap<>();
        intervals.put("launch-breeno", info.getCommerceHomeRequestTime());
        intervals.put("assistant-breeno", info.getCommerceLeftRequestTime());
        AdvertisementManager.requestAds(null, intervals);
        return Unit.INSTANCE;
    }
}
