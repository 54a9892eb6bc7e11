/*
 * Gathers app lists from named recall sources and sends a merged list to AppRecommendStore as
 * "app_recommend_event", at most once per throttle window except for "context" lists. Sources are
 * switched on by enableRecall or startRecall, which also enable the matching AppEventManager
 * algorithm; acceptRecall ignores any other name. Each accepted list replaces that source's
 * previous one in appsBySource, and the merge reads those stored lists according to
 * AppOpushManager's recall type. The dispatch count, kept in recallCount and a shared preference,
 * switches the throttle from 30 s to SdpApplication.timeoutMillis once it reaches
 * SdpApplication.maxRecords. daysChangeListener zeroes that count and uploads names whose value is
 * 0 in a secure setting.
 */
package com.oplus.sdp.recall;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.oplus.apprecommend.datacollector.app.AppInfo;
import com.oplus.apprecommend.statistics.AppRecommendStatistic;
import com.google.gson.reflect.TypeToken;
import com.oplus.sdp.appevent.AppEventManager;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.callback.StringConcat;
import com.oplus.sdp.logging.AppLogger;
import com.oplus.sdp.appopush.AppOpushManager;
import com.oplus.sdp.receiver.RecallReceiver;
import com.oplus.sdp.statistics.DaysChangeListener;
import com.oplus.sdp.statistics.DaysChangeListeners;
import com.oplus.sdp.statistics.PackageStatKeyBuilder;
import com.oplus.sdp.store.AppRecommendStore;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.tracking.AtomAgentConfig;
import com.oplus.sdp.apprecommend.AppOrder;
import com.oplus.sdp.apprecommend.AppShowRecord;
import com.oplus.sdp.predicate.RecentAppAdapter;
import com.oplus.sdp.recommend3.AppRecommendAlgorithm;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class AppRecallManager implements RecallReceiver {
    /**
     * Built on the first getValue() by AppRecallManagerFactory; SYNCHRONIZED mode lets only one
     * thread build it, so all callers share these fields.
     */
    public static final kotlin.Lazy<AppRecallManager> instance = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, AppRecallManagerFactory.INSTANCE);
    
    /**
     * Last source other than "context" that delivered a list. The merge sends its list when the
     * recall type is not 1, and it starts as "recent".
     */
    public String currentSource = "recent";
    
    /**
     * Latest list per source name; a later list from the same name replaces the old one, and
     * disableRecall removes it.
     */
    public ConcurrentHashMap<String, List<AppInfo>> appsBySource = new ConcurrentHashMap<>();
    
    /**
     * Names acceptRecall will take. enableRecall checks before adding, so no name appears twice.
     */
    public ArrayList<String> enabledSources = new ArrayList<>();
    
    /**
     * Wall-clock time of the last dispatch; starting at 0 lets the first accepted list dispatch at
     * once.
     */
    public long lastFireTime;
    
    /**
     * Dispatches since the last day reset, mirrored to the preference "total_app_recommend_count".
     */
    public int recallCount;
    
    /**
     * Day-change reset: clears the stored count and recallCount, then uploads the names whose
     * value is 0 in the secure setting "app_recommend_switch".
     */
    public final DaysChangeListener daysChangeListener = new DaysChangeListener() {
        @Override
        public final void onDaysChanged() {
            Context context = SdpApplication.instance;
            SharedPreferences sharedPreferences = null;
            // Without a context the preference is left alone, but recallCount is still zeroed
            // below; switchJsonStr also becomes null, so nothing is uploaded.
            if (context == null) {
                Logger2.error("AppSharedPrePerences", "context is null");
            } else {
                sharedPreferences = context.getSharedPreferences("app_recommend_statics_preference", 0);
            }
            if (sharedPreferences != null) {
                try {
                    SharedPreferences.Editor editorEdit = sharedPreferences.edit();
                    editorEdit.remove("total_app_recommend_count");
                    editorEdit.apply();
                } catch (ClassCastException e) {
                    Logger2.error("AppSharedPrePerences", "clearAppRecommendKey failed");
                }
            }
            AppRecallManager.this.recallCount = 0;
            AppLogger.info("AppRecallManager", "reset app recommend count");
            kotlin.Pair<String, Long> counter = AppRecommendStatistic.zeroCounter;
            HashMap map = new HashMap();
            ArrayList arrayList = new ArrayList();
            String switchJsonStr = context == null ? null : Settings.Secure.getString(context.getContentResolver(), "app_recommend_switch");
            Object tryUpload = null;
            try {
                // Expects a JSON object of names to integers, such as {"a":0,"b":1}; a null or
                // empty string skips parsing and leaves the list empty.
                if (switchJsonStr != null && !switchJsonStr.isEmpty()) {
                    Map switches = new com.google.gson.Gson().fromJson(switchJsonStr, new TypeToken<Map<String, Integer>>() { }.getType());
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    for (Map.Entry entry : (Set<Map.Entry>) switches.entrySet()) {
                        // Keeps only entries whose value is 0, in the parsed map's order;
                        // {"a":0,"b":1} gives the list [a].
                        if (((Number) entry.getValue()).intValue() == 0) {
                            linkedHashMap.put(entry.getKey(), entry.getValue());
                        }
                    }
                    arrayList.addAll(linkedHashMap.keySet());
                }
                tryUpload = kotlin.Unit.INSTANCE;
            } catch (Throwable th) {
                // Any Throwable from parsing or the Number cast is kept as a failure result
                // instead of propagating, so a bad setting only produces the error log below.
                tryUpload = kotlin.ResultKt.createFailure(th);
            }
            if ((tryUpload instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) tryUpload).exception : null) != null) {
                AppLogger.error("AppRecommendStatistic", AlgorithmNames.concatStrings("uploadAppReocmmendBlockedList failed.switchJsonStr:", switchJsonStr));
            } else {
                AppLogger.info("AppRecommendStatistic", StringConcat.concat("initAppState, switchJsonStr:", arrayList));
                // An empty list means no upload.
                if (!arrayList.isEmpty()) {
                    // Joins with "#" after the prefix "package_name#", with no limit (-1), mapping
                    // each name through PackageStatKeyBuilder; names a and b give "package_name#"
                    // + mapped a + "#" + mapped b.
                    String strJoin = kotlin.collections.CollectionsKt.joinToString(arrayList, "#", "package_name#", "", -1, "...", PackageStatKeyBuilder.INSTANCE);
                    map.put("applist", strJoin);
                    Logger2.debug("MetisStatistics", "uploadMetisAppCommendBlockedAppList enter " + map);
                    AtomAgentConfig.upload(SdpApplication.instance, "10750102", "metis_app_recommend_blocked_applist", map);
                }
            }
        }
    };

    @Override
    public final void acceptRecall(String algorithm, ArrayList appList) {
        AppLogger.debug("AppRecallManager", AlgorithmNames.buildString("accept app recall from ", algorithm, " with appList size is ").append(appList.size()).toString());
        
        // A name not added through enableRecall is dropped before anything is stored, so its list
        // never reaches appsBySource.
        if (!this.enabledSources.contains(algorithm)) {
            AppLogger.warning("AppRecallManager", "app from invalid recall algorithm");
            return;
        }

        // Compares the stored day of month (Calendar field 5) with today's. A last run on the 5th
        // of one month and a call on the 5th of the next count as the same day.
        if (DaysChangeListeners.listenerVersion != Calendar.getInstance().get(5)) {
            AppOpushManager.INSTANCE.getClass();
            // With recall type -1 or -2 no listener is notified and listenerVersion keeps its old
            // day, so every later call checks again.
            if (AppOpushManager.opushInfo.getRecallType() != -1) {
                AppOpushManager.INSTANCE.getClass();
                if (AppOpushManager.opushInfo.getRecallType() != -2) {
                    AppLogger.debug("DailyDayManager", "notify start deal");
                    // 遍历 DaysChangeListeners.listeners 中的每个监听器，调用 onDaysChanged()
                    // 通知所有注册的监听器，表示新的一天到来。
                    for (DaysChangeListener listener : (ArrayList<DaysChangeListener>) DaysChangeListeners.listeners) {
                        listener.onDaysChanged();
                    }
                    // The day is recorded only after all listeners ran, so a listener that throws
                    // leaves it unrecorded and the next call notifies them all again.
                    DaysChangeListeners.listenerVersion = Calendar.getInstance().get(5);
                }
            }            
        }

        // Stored before the throttle check, so a held-back list is not lost: the next dispatch
        // reads the latest list of each source.
        appsBySource.put(algorithm, appList);                
        // "context" lists never become currentSource; the merge always puts them first instead.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(algorithm, "context")) {
            currentSource = algorithm;
        }

        long interval;
        // Below the cap, a call 20 000 ms after lastFireTime is held back and one at 30 000 ms
        // dispatches.
        if (this.recallCount >= SdpApplication.maxRecords) {
            Number number = SdpApplication.timeoutMillis;
            interval = number.longValue();
        } else {
            interval = 30000L;
        }

        // 超过节流间隔或来源为 context 时才分发
        boolean shouldDispatch = System.currentTimeMillis() >= this.lastFireTime + interval;
        if (shouldDispatch || kotlin.jvm.internal.Intrinsics.areEqual(algorithm, "context")) {
            // Context apps lead the merged list whatever the recall type.
            ArrayList combinedApps = new ArrayList();
            List<AppInfo> contextApps = (List) this.appsBySource.get("context");
            if (contextApps != null) {
                combinedApps.addAll(contextApps);
            }

            AppOpushManager.INSTANCE.getClass();
            // Recall type 1 appends dt, then recent. Lists are joined as they are, so a package
            // sent by both appears twice.
            if (AppOpushManager.opushInfo.getRecallType() == 1) {
                List<AppInfo> dtApps = (List) this.appsBySource.get("dt");
                if (dtApps != null) {
                    combinedApps.addAll(dtApps);
                }
                List<AppInfo> recentApps = (List) this.appsBySource.get("recent");
                if (recentApps != null) {
                    combinedApps.addAll(recentApps);
                }
            } else {
                // Other recall types send only currentSource's list; if that source was disabled
                // its entry is gone and only context apps go out.
                List<AppInfo> sourceApps = (List) this.appsBySource.get(this.currentSource);
                if (sourceApps != null) {
                    combinedApps.addAll(sourceApps);
                }
            }            
            AppLogger.debug("AppRecallManager", ValueUtils.newStringBuilder("Dispatch apps, size=").append(combinedApps.size()).append(", apps=").append(combinedApps).toString());

            ((AppRecommendStore) AppRecommendStore.lazyStore.getValue()).dispatch("app_recommend_event", combinedApps);
            
            // The window restarts after every dispatch, so a "context" dispatch also holds back
            // the next throttled one.
            this.lastFireTime = System.currentTimeMillis();
            // Incremented before saving, so the first dispatch of a day writes 1.
            int count = ++this.recallCount;
            Context context = SdpApplication.instance;
            SharedPreferences sharedPreferences = null;
            if (context == null) {
                Logger2.error("AppSharedPrePerences", "context is null");
            } else {
                sharedPreferences = context.getSharedPreferences("app_recommend_statics_preference", 0);
            }

            if (sharedPreferences != null) {
                try {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("total_app_recommend_count", count);
                    editor.apply();
                } catch (ClassCastException e) {
                    // A failed write is only logged; recallCount in memory stays incremented.
                    Logger2.error("AppSharedPrePerences", "setAppRecommendInt failed");
                }
            }
            AppLogger.info("AppRecallManager", ValueUtils.newStringBuilder("app recommend fire count:").append(this.recallCount).toString());
        }
    }

    /**
     * Adds a name once and enables its AppEventManager algorithm: "recent" 1, "dt" 0, "algorithm"
     * 4. A repeat call does nothing.
     */
    public final void enableRecall(String algorithmType) {
        if (!this.enabledSources.contains(algorithmType)) {
            this.enabledSources.add(algorithmType);
            int hashCode = algorithmType.hashCode();
            // Each hash branch confirms with equals, so a different string with a colliding hash
            // falls through to the warning.
            if (hashCode != -934918565) {
                if (hashCode != 3216) {
                    if (hashCode == 225490031 && algorithmType.equals("algorithm")) {
                        kotlin.Lazy<AppEventManager> lazyManager = AppEventManager.lazyInstance;
                        AppEventManager.Companion.getInstance().enableAlgorithm(4);
                        return;
                    }
                } else if (algorithmType.equals("dt")) {
                    kotlin.Lazy<AppEventManager> lazyManager = AppEventManager.lazyInstance;
                    AppEventManager.Companion.getInstance().enableAlgorithm(0);
                    return;
                }
            } else if (algorithmType.equals("recent")) {
                kotlin.Lazy<AppEventManager> lazyManager = AppEventManager.lazyInstance;
                AppEventManager.Companion.getInstance().enableAlgorithm(1);
                return;
            }
            // The name was already added above, so an unknown name, "context" included, is still
            // accepted by acceptRecall; only the AppEventManager step is skipped.
            AppLogger.warning("AppRecallManager", AlgorithmNames.concatStrings("Invalid recall algorithm:", algorithmType));
        }
    }

    /**
     * Turns on the recall sources of the push config's recall type (0 recent, 1 dt and recent, 2
     * algorithm; -1 and -2 none) and hands them the launcher apps used in the last day: as they are
     * to "recent", ranked by AppRecommendAlgorithm to "algorithm". DeepThinker's list reaches "dt"
     * through AppRecommendAdapter.
     */
    public final void startRecall() {
        int recallType = AppOpushManager.opushInfo.getRecallType();
        // Type 1 enables recent as well, so types 0 and 1 both feed recent.
        if (recallType == 0 || recallType == 1) {
            enableRecall("recent");
        }
        // Sources are only added here, never removed, so those from an earlier call stay enabled
        // after the recall type changes.
        if (recallType == 1) {
            enableRecall("dt");
        } else if (recallType == 2) {
            enableRecall("algorithm");
        }
        ArrayList<AppShowRecord> records = RecentAppAdapter.INSTANCE.queryValidRecentApps();
        ArrayList<AppInfo> recentApps = new ArrayList<>();
        for (AppShowRecord record : records) {
            // Each record becomes an AppInfo tagged "recent", in the order the query returned
            // them.
            recentApps.add(new AppInfo(record.pkg, "recent", ""));
        }
        // Checks enabledSources rather than recallType, so a recent source enabled earlier is
        // still fed.
        if (this.enabledSources.contains("recent")) {
            acceptRecall("recent", recentApps);
        }
        // Ranks the same records against the current time; a null result skips the algorithm step.
        List<AppOrder> ranked = this.enabledSources.contains("algorithm") ? AppRecommendAlgorithm.instance.getValue().rankApps(LocalDateTime.now(), records) : null;
        if (ranked != null) {
            ArrayList<AppInfo> rankedApps = new ArrayList<>();
            for (AppOrder order : ranked) {
                rankedApps.add(new AppInfo(order.pkg, "algorithm", ""));
            }
            // Right after a recent dispatch this call falls inside the 30 000 ms window: the
            // ranked list is stored and becomes currentSource but goes out only on a later call.
            acceptRecall("algorithm", rankedApps);
        }
    }

    /**
     * Drops the name and its stored list. currentSource is not reset, so while it names the
     * removed source, dispatches for recall types other than 1 carry only context apps.
     */
    public final void disableRecall(String algorithm) {
        this.enabledSources.remove(algorithm);
        if (this.appsBySource.containsKey(algorithm)) {
            this.appsBySource.remove(algorithm);
        }
    }
}
