/*
 * Keeps process-wide ad state in static maps keyed by posId and updates it from ad responses.
 * addAdApps replaces the cached ads for a posId and adds their count to the counter that matches
 * both the posId and the current wifiOnly flag. It then uploads request statistics through
 * uploadRequestInfo and records a change event when the ads for lastPosId differ from the cache.
 * getValidAds filters that cache by expiry, status and ad size when it is read, and deleteAppAds
 * strips one package's size-1032 ads from every posId. uploadRequestInfo only acts when
 * requestStatics already holds an AppRequestStatic for the posId.
 */
package com.oplus.apprecommend.advertisement;

import com.oplus.apprecommend.statistics.AppRequestStatic;
import com.oplus.apprecommend.utils.AppAdInfo;
import com.oplus.sdp.callback.StringConcat;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.factory.AlgorithmFactory;
import com.oplus.sdp.statistics.AdStatisticKeyBuilder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.recommend.CollectorPredicate;
import com.oplus.sdp.tracking.AtomAgentConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdvertisementInfoManager {
    /**
     * addAdApps runs its change detection only when the posId it receives equals this value.
     */
    public static String lastPosId;
    public static final ConcurrentHashMap<String, List<AdvertisementPosition.AdvertisementPositionId>> adCache = new ConcurrentHashMap<>();
    private static final List<String> POS_ID_WHITE_LIST = CollectionsKt.listOf(new String[]{"com.smile.gifmaker", "com.kuaishou.nebula", "com.ss.android.ugc.aweme", "com.ss.android.ugc.aweme.lite"});
    /**
     * Selects which counter in totalRequestCounters receives new ad counts: a counter matches only
     * when its isInWifi flag equals this value.
     */
    public static boolean wifiOnly;
    /**
     * The per-posId ad lists that addAdApps fills, getValidAds reads and deleteAppAds prunes.
     */
    public static ConcurrentHashMap<String, CopyOnWriteArrayList<AppAdInfo>> adListsByPosId = new ConcurrentHashMap<>();
    /**
     * Read by uploadRequestInfo, which skips the upload when this map holds no entry for the
     * posId.
     */
    public static ConcurrentHashMap<String, AppRequestStatic> requestStatics = new ConcurrentHashMap<>();
    /**
     * Searched in order by addAdApps, and the first counter that matches both posId and wifiOnly
     * is incremented.
     */
    public static List<AppTotalRequestCounter> totalRequestCounters = new CopyOnWriteArrayList<>();

    /**
     * Replaces the cached ads for posId with list, which must be non-null. Adds its size to
     * the matching counter, uploads statistics with retCode 0, and records a change event when the
     * ads differ.
     */
    public static final void addAdApps(String posId, String responseId, List<AppAdInfo> list) {
        boolean advChanged;
        Logger2.i("AdvertisementInfoManager", "now add ad apps. size:" + list.size() + " apps:[" + posId + "]:" + list + " responseId=" + responseId);
        // Change is only checked when posId equals lastPosId. For any other posId advChanged stays
        // false and no event is recorded.
        if (!Intrinsics.areEqual(lastPosId, posId)) {
            advChanged = false;
        } else {
            CopyOnWriteArrayList<AppAdInfo> oldAds = adListsByPosId.get(posId);
            // The size check comes first, so the per-item scan only runs when the counts are
            // equal. For example, 3 cached ads against 2 new ones marks a change at once, and 0
            // cached ads against an empty list means no change.
            advChanged = (oldAds != null ? oldAds.size() : 0) != list.size();
            if (!advChanged) {
                // The ads count as changed as soon as one new ad has no identical cached entry
                for (AppAdInfo newAd : list) {
                    CopyOnWriteArrayList<AppAdInfo> cachedAds = adListsByPosId.get(posId);
                    boolean found = false;
                    if (cachedAds != null) {
                        for (AppAdInfo cachedAd : cachedAds) {
                            Intrinsics.checkNotNull(cachedAd);
                            // Two ads count as identical only when all eight fields agree.
                            // Intrinsics.areEqual treats two nulls as equal, so ads with missing
                            // fields can still match.
                            if (Intrinsics.areEqual(newAd.getPackageName(), cachedAd.getPackageName()) && Intrinsics.areEqual(newAd.getPosId(), cachedAd.getPosId()) && Intrinsics.areEqual(newAd.getDeepLink(), cachedAd.getDeepLink()) && newAd.getAppType() == cachedAd.getAppType() && Intrinsics.areEqual(newAd.getApiSource(), cachedAd.getApiSource()) && Intrinsics.areEqual(newAd.getTypeCode(), cachedAd.getTypeCode()) && Intrinsics.areEqual(newAd.getIconUrl(), cachedAd.getIconUrl()) && newAd.getAdSize() == cachedAd.getAdSize()) {
                                found = true;
                                break;
                            }
                        }
                    }
                    if (!found) {
                        advChanged = true;
                        break;
                    }
                }
            }
        }
        // The existing list object is reused and only its contents are replaced, so the map keeps
        // the same instance for the posId. A new list is created and stored only on the first call
        // for a posId.
        CopyOnWriteArrayList<AppAdInfo> orPut = adListsByPosId.get(posId);
        if (orPut == null) {
            orPut = new CopyOnWriteArrayList<>();
            adListsByPosId.put(posId, orPut);
        }
        orPut.clear();
        orPut.addAll(list);
        int size = list.size();
        AppTotalRequestCounter appTotalRequestCounter = null;
        for (AppTotalRequestCounter counter : totalRequestCounters) {
            // If no counter matches, no count is added anywhere. For example, a matching counter
            // at 5 with 3 new ads goes to 8.
            if (counter.isInWifi() == wifiOnly && Intrinsics.areEqual(counter.getPosId(), posId)) {
                appTotalRequestCounter = counter;
                break;
            }
        }
        if (appTotalRequestCounter != null) {
            appTotalRequestCounter.setTotalAdNum(appTotalRequestCounter.getTotalAdNum() + size);
        }
        // retCode 0 marks the successful add, and the new ads are sent so they appear in the
        // adApps field.
        uploadRequestInfo(posId, 0, responseId, list);
        Logger2.d("AdvertisementInfoManager", "advChanged:" + advChanged);
        if (advChanged) {
            // The event carries an empty argument list, so only the event name reports the change.
            AlgorithmFactory.commerceConfig.getValue().recordEvent("app_commerce_change_event", EmptyList.INSTANCE);
        }
    }

    /**
     * Returns the ads for posId whose expire time is strictly later than now, whose status set
     * contains 0 or 2, and whose ad size equals i. An unknown posId gives an empty list.
     */
    public static final List<AppAdInfo> getValidAds(final int i, String posId) {
        // The clock is read once, so every ad is judged against the same instant. An ad that
        // expires exactly at that millisecond is excluded.
        final long jCurrentTimeMillis = System.currentTimeMillis();
        CopyOnWriteArrayList<AppAdInfo> copyOnWriteArrayList = adListsByPosId.get(posId);
        if (copyOnWriteArrayList == null) {
            return EmptyList.INSTANCE;
        }
        // A new list is built on each call, so the result does not follow later changes to the
        // cache.
        ArrayList<AppAdInfo> validAds = new ArrayList<>();
        for (AppAdInfo appAdInfo : copyOnWriteArrayList) {
            if (appAdInfo.getExpireTimeStamp() > jCurrentTimeMillis && (appAdInfo.getStatus().contains(0) || appAdInfo.getStatus().contains(2)) && appAdInfo.getAdSize() == i) {
                validAds.add(appAdInfo);
            }
        }
        return validAds;
    }

    /**
     * Removes, from every posId's list, each ad whose package name equals packageName and whose ad
     * size is 1032. Ads of other sizes stay cached.
     */
    public static final void deleteAppAds(final String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Iterator<CopyOnWriteArrayList<AppAdInfo>> it = adListsByPosId.values().iterator();
        while (it.hasNext()) {
            // removeIf returns true only when the list actually lost an entry, so the log line
            // below appears once per list that changed.
            if (it.next().removeIf(new CollectorPredicate(0, new Function1<AppAdInfo, Boolean>() {

                @Override
                public Boolean invoke(AppAdInfo t) {
                    return Boolean.valueOf(Intrinsics.areEqual(packageName, t.getPackageName()) && t.getAdSize() == 1032);
                }
            }))) {
                Logger2.d("AdvertisementInfoManager", StringConcat.concat("delete 1x2Ad packageName[", packageName, "] finish"));
            }
        }
    }

    /**
     * Does nothing if no AppRequestStatic exists for posId. Otherwise it writes newResponseId and
     * retCode into that stored statistic, then uploads the event map.
     */
    public static final void uploadRequestInfo(String posId, int retCode, String newResponseId, List<AppAdInfo> ads) {
        AppRequestStatic appRequestStatic = requestStatics.get(posId);
        if (appRequestStatic != null) {
            appRequestStatic.setResponseId(newResponseId);
            appRequestStatic.setRetCode(retCode);
            // Field values come from the stored statistic after the two setters above, so retCode
            // and responseId reflect this call.
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("posId", appRequestStatic.getPosName());
            eventMap.put("adCount", String.valueOf(appRequestStatic.getAdReqCount()));
            eventMap.put("network", appRequestStatic.getNetwork());
            eventMap.put("retCode", String.valueOf(appRequestStatic.getRetCode()));
            eventMap.put("reqId", appRequestStatic.getMediaReqId());
            eventMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
            String responseId = appRequestStatic.getResponseId();
            // A null newResponseId leaves the responseId key out of the map instead of storing
            // null.
            if (responseId != null) {
                eventMap.put("responseId", responseId);
            }
            // adApps is only sent for a non-empty ads. The ads are joined with "#" after a header
            // naming each ad's fields.
            if (ads != null && !ads.isEmpty()) {
                // The header, which ends in "#", is used as the prefix, and each ad is rendered by
                // AdStatisticKeyBuilder. With no limit (-1), two ads a and b become the header
                // followed by "a#b".
                eventMap.put("adApps", CollectionsKt.joinToString(ads, "#", "package_name-api_source-type_code-app_type-end_time-route_page-status-ad_size#", "", -1, "...", AdStatisticKeyBuilder.INSTANCE));
            }
            Logger2.d("AppRecommendStatistic", "uploadCommerceRequestInfo:eventMap=" + eventMap);
            Logger2.log("MetisStatistics", "uploadMetisCommerceRequestData enter " + eventMap);
            // Upload uses the application context held by SdpApplication together with the fixed
            // event id and tag shown here.
            AtomAgentConfig.upload(SdpApplication.appContext, "10750102", "metis_app_commerce", eventMap);
        }
    }
}
