/*
 * Runs one of several unrelated deferred tasks, chosen by an integer kind and given two untyped
 * arguments that each branch casts to the types it expects. Kinds 0 through 9 each have their own
 * branch: fitting a card title's text size, reacting to a stored version code being exceeded,
 * processing multi-event data, handling intent broadcasts, choosing a map app, location timeouts,
 * fact reporting, toggle-driven lifecycle changes and alarm timer callbacks. Any other kind
 * uploads a log. Instances hold no state beyond the three fields, so each run repeats its branch.
 * The creator must pair each kind with arguments of the right types, because a mismatch only fails
 * as a ClassCastException inside run.
 */
package com.oplus.sdp.card;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.widget.TextView;

import com.garberex.appcompat.card.COUICardButtonPreference;
import com.google.gson.JsonSyntaxException;
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.base.pantanal.scene.PantanalScene;
import com.oplus.contextaware.datacollector.MultiEventProvider;
import com.oplus.contextaware.intent.interfaces.adapters.dto.IntentDTO;
import com.oplus.contextaware.intent.interfaces.adapters.dto.IntentDataDTO;
import com.oplus.contextaware.sort.SortAlgorithmManager;
import com.oplus.contextaware.sort.model.DataModel;
import com.oplus.metis.v2.util.timer.AlarmTimerManager;
import com.oplus.sdp.advicecommute.AdviceCommuteServiceDataCollector;
import com.oplus.sdp.aibrief.IntentFillUtil;
import com.oplus.sdp.aibrief.IntentFinder;
import com.oplus.sdp.aibrief.SortCommonUtil;
import com.oplus.sdp.appinfo.PackageConfig;
import com.oplus.sdp.apprecommend2.GuaranteedIntentManager;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.broadcast2.IntentReceiver;
import com.oplus.sdp.contextrecommend.FenceUtils;
import com.oplus.sdp.contextrecommend.LocationRequestCallback;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.executor.ThreadExecutor;
import com.oplus.sdp.factinput.FactInputWatcher;
import com.oplus.sdp.fact.FactData;
import com.oplus.sdp.intentapi.IntentDispatcher;
import com.oplus.sdp.intentcenter.IntentCenter;
import com.oplus.sdp.intent5.ContextAwareIntent;
import com.oplus.sdp.intentservice.ExternalIntentHandler;
import com.oplus.sdp.intent9.IntentSubscriptionHolder;
import kotlin.Pair;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.msp.MspRecoverListener;
import com.oplus.sdp.msp.MspRecoverMonitor;
import com.oplus.sdp.msp.MspRecoverTask;
import com.oplus.sdp.packageinfo.InstalledAppsProvider;
import com.oplus.sdp.lifecycle.Lifecycle;
import com.oplus.sdp.lifecycle.SharedInstances;
import com.oplus.sdp.settings3.EnhancementServicesSettingsValueProxy;
import com.oplus.sdp.timer.AlarmTimer;
import kotlin.jvm.functions.Function1;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.utrace.hlog.HLogUploadWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run; values outside 0 to 9 fall through to the log upload default.
     */
    public final int kind;
    /**
     * What this holds depends on kind: kind 4 takes the Intent here and the IntentReceiver in
     * second, while kind 3 puts its handler here and the intent in second.
     */
    public final Object first;
    public final Object second;

    /**
     * Stores the arguments without checking them; casts and null checks happen only when run
     * executes.
     */
    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Starts at 1 and is cleared to 0 only in kinds 8 and 9, where its value decides which
        // action follows.
        int flag = 1;
        // Each kind runs a different deferred task on its two arguments
        switch (this.kind) {
            case 0:
                COUICardButtonPreference preference = (COUICardButtonPreference) this.first;
                TextView title = (TextView) this.second;
                // These Kotlin checks throw if an argument is null, so a null view or preference
                // fails before any measuring.
                Intrinsics.checkNotNullParameter(preference, "this$0");
                Intrinsics.checkNotNullParameter(title, "$title");
                Paint paint = title.getPaint();
                Intrinsics.checkNotNullExpressionValue(paint, "paint");
                // Use the smaller text size when the title does not fit the available width
                if (paint.measureText(title.getText().toString())
                        > title.getWidth() - title.getPaddingLeft() - title.getPaddingRight()) {
                    // The available width is the view width less both paddings. A 200px view with
                    // 10px padding on each side leaves 180px, so text measuring 190px gets 10 and
                    // text measuring 170px gets 12. Before layout getWidth is 0, so the available
                    // width is negative and even empty text gets the smaller size.
                    title.setTextSize(10.0F);
                } else {
                    title.setTextSize(12.0F);
                }
                return;
            case 1:
                MspRecoverMonitor monitor = (MspRecoverMonitor) this.first;
                Context context = (Context) this.second;
                // The result is unused; the call only throws a NullPointerException if monitor is
                // null.
                monitor.getClass();
                SharedPreferences sharedPreferences = context.getApplicationContext()
                        .getSharedPreferences("sp_common_file", 0);
                // The default is an Integer, so only the getInt branch below is reached.
                Integer defaultVersion = 0;
                Object defaultValue = defaultVersion;
                Object storedValue;
                if (defaultValue instanceof Boolean) {
                    storedValue = sharedPreferences.getBoolean("key_version_code", (Boolean) defaultValue);
                } else if (defaultValue instanceof Float) {
                    storedValue = sharedPreferences.getFloat("key_version_code", (Float) defaultValue);
                } else if (defaultValue instanceof Integer) {
                    storedValue = sharedPreferences.getInt("key_version_code", defaultVersion);
                } else if (defaultValue instanceof Long) {
                    storedValue = sharedPreferences.getLong("key_version_code", (Long) defaultValue);
                } else if (defaultValue instanceof Set) {
                    storedValue = sharedPreferences.getStringSet("key_version_code", (Set) defaultValue);
                } else {
                    storedValue = sharedPreferences.getString("key_version_code", (String) defaultValue);
                }
                // getInt returns a primitive that is boxed, so storedValue is never null here and
                // the fallback is never taken.
                int storedVersion = (Integer) (storedValue != null ? storedValue : defaultValue);
                // A stored value of 0, which is also what a missing key reads as, skips all work.
                // Nothing happens until some version has been saved under key_version_code.
                if (storedVersion > 0) {
                    PackageConfig packageConfig = PackageConfig.of(context);
                    int versionCode = packageConfig.versionCode;
                    String versionName = packageConfig.versionName;
                    // Only a strict increase acts. A stored 5 with a current 7 submits the recover
                    // task and notifies listeners, while 7 against 7, or a lower current code,
                    // does nothing. This branch does not write the new code back itself.
                    if (versionCode > storedVersion) {
                        // Holding the monitor's lock keeps the task submission and listener
                        // notification together against other code that locks the same
                        // MspRecoverMonitor.
                        synchronized (monitor) {
                            ThreadExecutor threadExecutor = ThreadExecutor.getInstance();
                            MspRecoverTask task = new MspRecoverTask(context, 0);
                            ThreadPoolExecutor executor = threadExecutor.pool;
                            // When the pool is null the recover task is dropped, but the listeners
                            // below are still notified.
                            if (executor != null) {
                                executor.execute(task);
                            }
                            // Every listener under every key receives that key along with the new
                            // version code and name; keys whose list is null or empty are skipped.
                            for (String key : MspRecoverMonitor.listeners.keySet()) {
                                List<MspRecoverListener> list = MspRecoverMonitor.listeners.get(key);
                                if (list != null && list.size() > 0) {
                                    Iterator<MspRecoverListener> iterator = list.iterator();
                                    while (iterator.hasNext()) {
                                        iterator.next().onMspProcessRecover(key, versionCode, versionName);
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            case 2:
                MultiEventProvider multiEventProvider = (MultiEventProvider) this.first;
                ContentValues contentValues = (ContentValues) this.second;
                multiEventProvider.getClass();
                // Only the static_manager_event entry is handled; ContentValues without it are
                // ignored.
                if (contentValues.containsKey("static_manager_event")) {
                    DataModel dataModel = SortAlgorithmManager.getInstance(multiEventProvider.getContext().getApplicationContext()).dataModel;
                    try {
                        String asString = contentValues.getAsString("static_manager_event");
                        ListFactory.log(4, "MultiEventProvider", "multiEventDataProcess notifyData" + asString);
                        // The value must be a JSON array of event objects; malformed text throws
                        // JSONException and goes to the catch below.
                        JSONArray events = new JSONArray(asString);
                        for (int index = 0; index < events.length(); index++) {
                            JSONObject event = events.getJSONObject(index);
                            // event_id, service_id and service_instance_id are required: getInt
                            // and getString throw when a key is missing, which also stops
                            // processing of the remaining events.
                            int eventId = event.getInt("event_id");
                            String serviceId = event.getString("service_id");
                            String serviceInstanceId = event.getString("service_instance_id");
                            // scene_id is optional; when it is absent the value stays null and is
                            // treated like 0 further down.
                            Long sceneId = event.has("scene_id") ? Long.valueOf(event.getLong("scene_id")) : null;
                            Logger2.d("MultiEventProvider", "multiEventDataProcess eventId=" + eventId + " | serviceId=" + serviceId + " | serviceInstanceId=" + serviceInstanceId + " | sceneId=" + sceneId);
                            // Only event id 1 does any work; -1 and every other id are logged as
                            // errors and skipped.
                            if (eventId == -1) {
                                Logger2.e("MultiEventProvider", "multiEventDataProcess EVENT_ID_DEFAULT -1");
                            } else if (eventId != 1) {
                                Logger2.e("MultiEventProvider", "multiEventDataProcess UNKNOW EVENT_ID");
                            } else {
                                PantanalIntent foundIntent = IntentFinder.findByServiceInstance(serviceInstanceId, serviceId, (List) dataModel.intentList);
                                if (foundIntent == null) {
                                    Logger2.d("MultiEventProvider", "multiEventDataProcess pantanalIntent is null");
                                    // This returns from run, not just from the loop. Events after
                                    // one whose intent is missing from the global list are never
                                    // processed, while updates for earlier events stay applied.
                                    return;
                                }
                                ArrayList relatedIntents = IntentFinder.filterSameService(foundIntent, dataModel.intentList);
                                // Update times are refreshed first in the global intent list, for
                                // the found intent and the intents that filterSameService pairs
                                // with it.
                                IntentFillUtil.refreshIntentsUpdateTime(dataModel.intentList, foundIntent, relatedIntents);
                                // A null or zero scene id refreshes every scene; a scene whose
                                // list lacks the intent is left alone.
                                if (sceneId == null || sceneId.longValue() == 0) {
                                    for (PantanalScene scene : dataModel.sceneMap.values()) {
                                        ArrayList sceneRelatedIntents = IntentFinder.filterSameService(foundIntent, scene.getIntentList());
                                        PantanalIntent sceneIntent = IntentFinder.findByServiceInstance(serviceInstanceId, serviceId, scene.getIntentList());
                                        if (sceneIntent != null) {
                                            IntentFillUtil.refreshIntentsUpdateTime(scene.getIntentList(), sceneIntent, sceneRelatedIntents);
                                        }
                                    }
                                } else {
                                    // With a concrete id, only the scene stored under that Long
                                    // key is refreshed. An unknown id, or an intent missing from
                                    // that scene, skips the scene step but still sends the sort
                                    // message.
                                    PantanalScene targetScene = dataModel.sceneMap.get(sceneId);
                                    if (targetScene != null) {
                                        PantanalIntent targetIntent = IntentFinder.findByServiceInstance(serviceInstanceId, serviceId, targetScene.getIntentList());
                                        if (targetIntent != null) {
                                            IntentFillUtil.refreshIntentsUpdateTime(targetScene.getIntentList(), targetIntent, IntentFinder.filterSameService(targetIntent, targetScene.getIntentList()));
                                        }
                                    }
                                }
                                // Sent once per handled event, so an array with three id-1 events
                                // sends three messages.
                                SortAlgorithmManager.getInstance(multiEventProvider.getContext()).sendSimpleMessage(19);
                                Logger2.d("SortAlgorithmManager.SendMsg", "sortForSubdomainSwitchChanged sendMessage");
                            }
                        }
                    } catch (JsonSyntaxException | JSONException unused) {
                        SceneUtils.reportError("multiEventDataProcess createMultiIntentData fail", "MultiEventProvider");
                    }
                }
                return;
            case 3:
                ExternalIntentHandler intentHandler = (ExternalIntentHandler) this.first;
                PantanalIntent pantanalIntent = (PantanalIntent) this.second;
                Intrinsics.checkNotNullParameter(intentHandler, "this$0");
                Intrinsics.checkNotNullParameter(pantanalIntent, "$pantanalIntent");
                // The guaranteed manager comes from a lazy holder and may be null; in that case
                // only the sort step can run.
                GuaranteedIntentManager guaranteedIntentManager = (GuaranteedIntentManager) intentHandler.guaranteedManager.getValue();
                if (guaranteedIntentManager != null) {
                    guaranteedIntentManager.removeExternalIntent(pantanalIntent);
                }
                // The external intent is removed before any re-sort is requested. The sort is
                // skipped entirely when shouldSkipSort is true or no sort manager is available.
                if (!SortCommonUtil.shouldSkipSort()) {
                    SortAlgorithmManager sortManager = intentHandler.getSortManager();
                    if (sortManager != null) {
                        sortManager.sortForIntentChange(pantanalIntent, null);
                    }
                }
                return;
            case 4:
                Intent intent = (Intent) this.first;
                IntentReceiver intentReceiver = (IntentReceiver) this.second;
                Intrinsics.checkNotNullParameter(intentReceiver, "this$0");
                // A null intent, a null action, or an action other than the three below does
                // nothing.
                if (intent != null) {
                    String action = intent.getAction();
                    if (action != null) {
                        // The hash picks a candidate branch and equals confirms the exact action,
                        // so a different string with a colliding hash is ignored.
                        switch (action.hashCode()) {
                            case 1055547063:
                                if (action.equals("remove_intent")) {
                                    IntentCenter remover = (IntentCenter) intentReceiver.subscriber.getValue();
                                    String data1 = intent.getStringExtra("data_1");
                                    String data2 = intent.getStringExtra("data_2");
                                    // A missing data_1 or data_2 extra becomes an empty string and
                                    // a missing data_3 becomes 2; the other two actions use the
                                    // same defaults.
                                    remover.removeIntent(new IntentDTO(data1 == null ? "" : data1, data2 == null ? "" : data2, intent.getIntExtra("data_3", 2)));
                                }
                                break;
                            case 1090703873:
                                if (action.equals("dispatch_intent")) {
                                    String data1 = intent.getStringExtra("data_1");
                                    String data2 = intent.getStringExtra("data_2");
                                    IntentDTO intentDTO = new IntentDTO(data1 == null ? "" : data1, data2 == null ? "" : data2, intent.getIntExtra("data_3", 2));
                                    // Both data objects share one IntentDTO. The first binds only
                                    // data_1 and the second only data_2, and both go to the
                                    // dispatcher in that order.
                                    IntentDataDTO firstData = new IntentDataDTO(intentDTO, new ArrayList<>());
                                    String boundData1 = intent.getStringExtra("data_1");
                                    firstData.bindValue("data_1", boundData1 == null ? "" : boundData1);
                                    IntentDataDTO secondData = new IntentDataDTO(intentDTO, new ArrayList<>());
                                    String boundData2 = intent.getStringExtra("data_2");
                                    secondData.bindValue("data_2", boundData2 == null ? "" : boundData2);
                                    ((IntentDispatcher) intentReceiver.dispatcher.getValue()).dispatch(kotlin.collections.ArraysKt.asList(new IntentDataDTO[]{firstData, secondData}), kotlin.collections.SetsKt.setOf(""), null);
                                }
                                break;
                            case 1768289274:
                                if (action.equals("add_intent")) {
                                    IntentCenter intentSubscriber = (IntentCenter) intentReceiver.subscriber.getValue();
                                    String data1 = intent.getStringExtra("data_1");
                                    String data2 = intent.getStringExtra("data_2");
                                    IntentDTO intentDTO = new IntentDTO(data1 == null ? "" : data1, data2 == null ? "" : data2, intent.getIntExtra("data_3", 2));
                                    IntentSubscriptionHolder holder = intentSubscriber.subscriptions;
                                    ContextAwareIntent intentModel = ListFactory.toIntentModel(intentDTO);
                                    holder.getClass();
                                    // The converted model is added directly to the holder's
                                    // subscriptions collection.
                                    holder.subscriptions.add(intentModel);
                                }
                                break;
                        }
                    }
                }
                return;
            case 5:
                AdviceCommuteServiceDataCollector collector = (AdviceCommuteServiceDataCollector) this.first;
                String packageName = (String) this.second;
                Intrinsics.checkNotNullParameter(collector, "this$0");
                Intrinsics.checkNotNullParameter(packageName, "$packageName");
                // Set before the lookup so that packageName stays the default when no list comes
                // back or the list is empty.
                collector.defaultPackage = packageName;
                // The two map packages are always candidates. packageName is added as a third only
                // when both Intrinsics.areEqual checks fail.
                List candidates = !Intrinsics.areEqual("com.autonavi.minimap", packageName) && !Intrinsics.areEqual("com.baidu.BaiduMap", packageName)
                        ? ListFactory.listOf(new String[]{"com.autonavi.minimap", "com.baidu.BaiduMap", packageName})
                        : ListFactory.listOf(new String[]{"com.autonavi.minimap", "com.baidu.BaiduMap"});
                // Only the package name of each returned pair is read; its Long value is ignored.
                List<Pair<String, Long>> installedApps = (List) InstalledAppsProvider.instance.getInstalledAppsInfo(candidates).getBody();
                if (installedApps != null) {
                    // Each entry overwrites the default until one matches packageName, so
                    // packageName wins if it appears in the result; otherwise the last returned
                    // entry is kept. For example, if packageName is absent and the body lists
                    // com.autonavi.minimap then com.baidu.BaiduMap, the default ends as
                    // com.baidu.BaiduMap.
                    for (Pair<String, Long> app : installedApps) {
                        Object appPackage = app.getFirst();
                        collector.defaultPackage = (String) appPackage;
                        if (Intrinsics.areEqual(appPackage, packageName)) {
                            break;
                        }
                    }
                }
                // Runs only after the loop has settled the default, so it sees the final value.
                collector.choosePreferredApp();
                return;
            case 6:
                LocationRequestCallback locationCallback = (LocationRequestCallback) this.first;
                Function1 callback = (Function1) this.second;
                Intrinsics.checkNotNullParameter(locationCallback, "$locationCallback");
                Intrinsics.checkNotNullParameter(callback, "$callback");
                // Runs when the location request times out: the location callback is removed
                // first, and then the caller's callback receives null as its result.
                SceneUtils.warn("Utils", "Location request timed out");
                FenceUtils.removeLocationCallback(locationCallback);
                callback.invoke(null);
                return;
            case 7:
                FactData factData = (FactData) this.first;
                JsonObject jsonObject = (JsonObject) this.second;
                Intrinsics.checkNotNullParameter(factData, "$factData");
                FactInputWatcher factInputWatcher = FactInputWatcher.Holder.INSTANCE;
                JsonElement serviceProvider = jsonObject.get("serviceProvider");
                // serviceProvider is passed as a string when the key is present and as null when
                // it is absent.
                factInputWatcher.reportFact(factData, serviceProvider != null ? serviceProvider.getAsString() : null);
                return;
            case 8:
                SharedInstances sharedInstances = (SharedInstances) this.first;
                Lifecycle lifecycle = (Lifecycle) this.second;
                // The toggle is read while holding the sharedInstances lock; the lifecycle call
                // below runs after the lock is released.
                synchronized (sharedInstances) {
                    int switchValue = EnhancementServicesSettingsValueProxy.getToggleState(SdpApplication.instance);
                    try {
                        // A toggle value of 0 clears the flag and leads to start; any other value
                        // leaves the flag at 1 and leads to stop.
                        if (switchValue == 0) {
                            flag = 0;
                        }
                    } catch (Throwable th) {
                        throw new IllegalMonitorStateException();
                    }
                }
                // Enabled is the listeners' grant success (stop), disabled their grant failure (start).
                if (flag != 0) {
                    lifecycle.stop();
                } else {
                    lifecycle.start();
                }
                return;
            case 9:
                String timerId = (String) this.first;
                AlarmTimer.Observer observer = (AlarmTimer.Observer) this.second;
                Intrinsics.checkNotNullParameter(timerId, "$id");
                Intrinsics.checkNotNullParameter(observer, "$observer");
                Map<String, Integer> timerStates = AlarmTimerManager.timerStates;
                // An id with no entry is ignored, so a second run for the same id does nothing
                // unless the id has been added again.
                if (timerStates.containsKey(timerId)) {
                    Integer state = timerStates.getOrDefault(timerId, -1);
                    // The observer fires only when the stored state is exactly 0. A null value or
                    // any other number, such as 1, clears the flag and skips onAlarm.
                    if (state == null || state.intValue() != 0) {
                        flag = 0;
                    }
                    if (flag != 0) {
                        observer.onAlarm();
                    }
                    // The entry is removed whether or not the observer fired, while holding a lock
                    // on the map itself.
                    synchronized (timerStates) {
                        timerStates.remove(timerId);
                    }
                }
                return;
            default:
                // Any kind not handled above, including negative values, passes first and second
                // to HLogUploadWrapper.upload.
                HLogUploadWrapper.upload((HLogUploadWrapper) this.first, (String) this.second);
                return;
        }
    }
}
