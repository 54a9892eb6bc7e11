/*
 * Reports card click and expose statistics for the current recommendation result. A click payload
 * is JSON whose "data" field holds an escaped JSON string; it is unescaped and parsed into
 * CardClickAppInfo. Both upload methods run only when the opush recall type is 1 and
 * AppRecommendAdapter holds a recommendation. They build one RecommendDataItem per app, carrying
 * the trace id, version and position list, and send them with type code "0" for clicks or "1" for
 * exposes. Any failure inside an upload is logged, never thrown.
 */
package com.oplus.apprecommend.cardEventProcessor;

import com.google.gson.reflect.TypeToken;
import com.oplus.apprecommend.statistics.AppRecommendStatistic;
import com.oplus.apprecommend.utils.App;
import com.oplus.apprecommend.utils.CardClickAppInfo;
import com.oplus.apprecommend.utils.CardExposeAppInfo;
import com.oplus.metis.modules.datacollector.app.recommendApp.base.AppRecommendAdapter;
import com.oplus.sdp.collection.ListConverter;
import kotlin.text.StringsKt;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.LazyKt;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.logging.AppLogger;
import com.oplus.sdp.appopush.AppOpushManager;
import com.oplus.sdp.apprecommend3.AppRecommendInfo;
import com.oplus.sdp.report.RecommendDataItem;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppCardEventProcessor {
    public static final Lazy<AppCardEventProcessor> lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, AppCardEventProcessorFactory.INSTANCE);

    public static final class Holder {
        public static AppCardEventProcessor getInstance() {
            return (AppCardEventProcessor) AppCardEventProcessor.lazyInstance.getValue();
        }
    }

    /**
     * Throws JSONException if the input is not JSON or "data" is missing. Stripping every
     * backslash turns {\"app\":...} into {"app":...}, but it also drops backslashes inside string
     * values.
     */
    public static CardClickAppInfo parseCardClickInfo(String json) throws JSONException {
        String it = new JSONObject(json).getString("data");
        String unescaped = StringsKt.replace(it, "\\", "", false);
        Type type = new TypeToken<CardClickAppInfo>() {
        }.getType();
        return (CardClickAppInfo) new Gson().fromJson(unescaped, type);
    }

    public static void uploadClickData(String channelType, String jsonData) {
        Object e;
        // Uploads are limited to recall type 1; any other value silently skips the report.
        if (AppOpushManager.opushInfo.getRecallType() != 1) {
            return;
        }
        AppRecommendInfo appRecommendInfo = AppRecommendAdapter.recommendInfo;
        if (appRecommendInfo == null) {
            return;
        }
        try {
            // A parse error, including JSONException, is caught below and only logged.
            CardClickAppInfo parseCardClickInfo = parseCardClickInfo(jsonData);
            String packageName = null;
            App app = parseCardClickInfo == null ? null : parseCardClickInfo.getApp();
            if (app != null) {
                packageName = app.getPackageName();
            }
            // Reports every entry of the recommendation map, not only the clicked app; the clicked
            // package travels separately and may be null.
            ArrayList listData = new ArrayList();
            for (Map.Entry<String, List<Integer>> entry : appRecommendInfo.appRecommendMap.entrySet()) {
                String key = entry.getKey();
                List<Integer> value = entry.getValue();
                listData.add(new RecommendDataItem(key, String.valueOf(appRecommendInfo.recommendTraceId), String.valueOf(appRecommendInfo.recommendVersion), value));
            }
            AppRecommendStatistic.uploadDtData("0", channelType, packageName, ListConverter.convert(listData));
            e = Unit.INSTANCE;
        } catch (Throwable throwable) {
            e = ResultKt.createFailure(throwable);
        }
        Throwable error = (e instanceof Result.Failure ? ((Result.Failure) e).exception : null);
        if (error != null) {
            AppLogger.error("AppCardEventProcessor", MiscUtils.appendErrorMessage(error, ValueUtils.newStringBuilder("uploadClickDTData error:")));
        }
    }

    public static void uploadExposeData(String channelType, CardExposeAppInfo info) {
        Object e;
        if (AppOpushManager.opushInfo.getRecallType() != 1) {
            return;
        }
        AppRecommendInfo appRecommendInfo = AppRecommendAdapter.recommendInfo;
        if (appRecommendInfo == null) {
            return;
        }
        try {
            ArrayList listData = new ArrayList();
            // A null app list still sends an upload, with an empty item list.
            List<String> appList = info.getAppList();
            if (appList != null) {
                for (String str : appList) {
                    List<Integer> position = appRecommendInfo.appRecommendMap.get(str);
                    // An app missing from the recommendation map gets the list from
                    // ListFactory.create(5) as its position.
                    if (position == null) {
                        position = ListFactory.create(5);
                    }
                    listData.add(new RecommendDataItem(str, String.valueOf(appRecommendInfo.recommendTraceId), String.valueOf(appRecommendInfo.recommendVersion), position));
                }
            }
            // Expose reports carry no single package, so null is passed where the click report
            // passes the clicked package.
            AppRecommendStatistic.uploadDtData("1", channelType, null, ListConverter.convert(listData));
            e = Unit.INSTANCE;
        } catch (Throwable throwable) {
            e = ResultKt.createFailure(throwable);
        }
        Throwable error = (e instanceof Result.Failure ? ((Result.Failure) e).exception : null);
        if (error != null) {
            AppLogger.error("AppCardEventProcessor", MiscUtils.appendErrorMessage(error, ValueUtils.newStringBuilder("uploadExposeDTData error:")));
        }
    }
}
