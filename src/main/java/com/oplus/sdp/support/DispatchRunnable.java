/*
 * Bundles many unrelated small tasks into one Runnable class: the constructor stores an integer
 * kind and two untyped slots, and run() switches on the kind to cast those slots and perform one
 * task. Kind 0 is the wrapper that SerialExecutor queues; it runs the submitted task and then
 * starts the next queued one. The other kinds report experiment stats, feed facts, query hotel
 * orders, register event listeners, delete a package's rules or lay out a settings list. Any kind
 * outside 0 to 9 adds tracing span tags. Callers must pass a receiver and argument of the types
 * the chosen kind casts to, or run() throws ClassCastException.
 */
package com.oplus.sdp.support;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.AbsListView;

import com.garberex.appcompat.grid.COUIPercentWidthRecyclerView;
import com.oplus.app.OplusAppEnterInfo;
import com.oplus.contextaware.base.pantanal.intent.bean.DtExperimentParams;
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.base.pantanal.scene.PantanalScene;
import com.oplus.contextaware.datacollector.UserCardInfo;
import com.oplus.contextaware.sort.processor.UserEventProcessor;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig;
import com.oplus.deepthinker.sdk.app.feature.eventassociation.EventAssociationConfig;
import com.oplus.deepthinker.sdk.app.feature.eventassociation.EventAssociationConfigCenter;
import com.oplus.metis.v2.factstore.datacollect.sceneawareness.location.fence.UserProfileLabelHolder;
import com.oplus.metis.v2.factstore.datacollect.service.redbook.RedBookDataCollector;
import com.oplus.metis.v2.rule.RuleManager2;
import com.oplus.metis.v2.ui.settings.SettingActivity;
import com.oplus.metis.v2.ui.settings.utils.CustomLinearLayoutManager;
import com.oplus.sdp.appinstall.AppEnterObserver;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.databinding.SettingBinding;
import com.oplus.sdp.to.DispatchConsumer;
import com.oplus.sdp.crypto.CloseUtils;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.experiment.DTExperimentStatsUtil;
import com.oplus.sdp.factinput.FactInputWatcher;
import com.oplus.sdp.hotel.HotelOrderObserver;
import com.oplus.sdp.log2.SceneUtils;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.order.HotelOrderInfo;
import com.oplus.sdp.persistence.ContextAwarePersistent;
import com.oplus.sdp.persistence.RuleSettingTask;
import com.oplus.sdp.searchsettings.SearchSettingAdapter;
import com.oplus.sdp.settings3.AppProviderSettingsValueProxy;
import com.oplus.sdp.tracking.AtomAgentConfig;
import com.oplus.sdp.executor.TaskExecutor;
import com.oplus.sdp.worker.OntologyUtils;
import com.google.gson.Gson;
import com.oplus.utrace.sdk.UTrace;
import com.oplus.utrace.sdk.UTraceContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DispatchRunnable implements Runnable {
    // kind selects which task run() performs
    public final int kind;
    /**
     * Object the selected task acts on, such as the executor, processor, observer or activity;
     * run() casts it to the type its kind expects.
     */
    public final Object receiver;
    /**
     * Second input of the task, such as the wrapped runnable, card list, URI or package name;
     * kinds 5 and 8 check it for null, the others use it directly.
     */
    public final Object argument;

    /**
     * Stores the inputs without checking that they fit the kind; a mismatch only shows up as a
     * ClassCastException when run() executes.
     */
    public DispatchRunnable(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // SerialExecutor.execute builds kind 0 with itself as receiver and the submitted
                // task as argument.
                SerialExecutor executor = (SerialExecutor) this.receiver;
                Runnable runnable = (Runnable) this.argument;
                try {
                    runnable.run();
                    return;
                } finally {
                    // Runs in finally so the next queued task starts even when this one throws;
                    // otherwise the executor's active slot would stay set, execute would never
                    // call scheduleNext again, and the queue would stall.
                    executor.scheduleNext();
                }
            case 1:
                // Kind 1 runs the wrapped task on the current thread and never reads the receiver.
                Runnable task = (Runnable) this.argument;
                try {
                    task.run();
                    return;
                } catch (Throwable th) {
                    throw th;
                }
            case 2:
                UserEventProcessor userEventProcessor = (UserEventProcessor) this.receiver;
                List userCards = (List) this.argument;
                // The processor's context and data model supply the intents; a null context ends
                // the task before anything is matched or uploaded.
                Context context = userEventProcessor.context;
                List intentList = userEventProcessor.dataModel.intentList;
                Map map = userEventProcessor.dataModel.sceneMap;
                if (context == null) {
                    Logger2.logError("DTExperimentStatsUtil", "sendExperimentDataToDT: context is invalid, return.");
                    return;
                }
                ArrayList intentAndUserCardInfoList = new ArrayList();
                ArrayList all_scene_card = new ArrayList();
                ArrayList single_card = new ArrayList();
                // Cards carrying a scene id are matched against each scene's own intents, and
                // cards without one against the top-level intent list.
                for (Object obj : userCards) {
                    if (((UserCardInfo) obj).sceneId != null) {
                        all_scene_card.add(obj);
                    } else {
                        single_card.add(obj);
                    }
                }
                intentAndUserCardInfoList.addAll(DTExperimentStatsUtil.matchIntentsWithCards(single_card, intentList));
                ArrayList sceneCardList = new ArrayList();
                Set<Map.Entry<?, PantanalScene>> entrySet = map.entrySet();
                for (Map.Entry<?, PantanalScene> entry : entrySet) {
                    // Matches from every scene are appended in the map's iteration order after the
                    // matches for cards without a scene.
                    sceneCardList.addAll(DTExperimentStatsUtil.matchIntentsWithCards(all_scene_card, entry.getValue().getIntentList()));
                }
                intentAndUserCardInfoList.addAll(sceneCardList);
                // If neither pass matched anything there is nothing to report, so no upload
                // happens.
                if (intentAndUserCardInfoList.isEmpty()) {
                    Logger2.logError("DTExperimentStatsUtil", "sendExperimentDataToDT: intentAndUserCardInfoList is invalid, return.");
                    return;
                }
                Map experimentInfoMap = new ArrayMap();
                experimentInfoMap.put("version", "2");
                List<Map<String, String>> contentList = new ArrayList<>();
                Iterator it = intentAndUserCardInfoList.iterator();
                while (it.hasNext()) {
                    // Each match entry is a map whose first key is the matched intent; only that
                    // key is read and its value is ignored.
                    PantanalIntent intent = (PantanalIntent) ((Map) it.next()).keySet().iterator().next();
                    Map infoMap = new ArrayMap();
                    infoMap.put("intent_created_timestamp", String.valueOf(intent.getCreateTime()));
                    infoMap.put("intent_id", String.valueOf(intent.getIntentId()));
                    infoMap.put("service_id", intent.getServiceId());
                    infoMap.put("total_exposure_time", String.valueOf(intent.getExposureTime()));
                    infoMap.put("total_click_count", String.valueOf(intent.getClickCount()));
                    infoMap.put("total_show_count", String.valueOf(intent.getShowCount()));
                    infoMap.put("scene_id", String.valueOf(intent.getSceneId()));
                    DtExperimentParams dtExperimentParams = intent.getDtExperimentParams();
                    // Experiment params are optional; when they are absent the entry has no
                    // experiment_data key at all rather than a null value.
                    if (dtExperimentParams != null) {
                        infoMap.put("experiment_data", new Gson().toJson(dtExperimentParams));
                    }
                    contentList.add(infoMap);
                }
                // The per-intent maps are serialized into one JSON array string stored under
                // content next to the version, so the upload is a flat map of strings; for
                // example, two matched intents give content of the form [{...},{...}].
                String contentJson = new Gson().toJson(contentList);
                experimentInfoMap.put("content", contentJson);
                Logger2.logDebug("DTExperimentStatsUtil", "sendExperimentDataToDT experimentInfoMap = " + experimentInfoMap);
                AtomAgentConfig.upload(context, "metis_dt_experiment_info_id", experimentInfoMap);
                return;
            case 3:
                // Kind 3 passes the string argument and the individual to OntologyUtils, with the
                // argument given first.
                Individual individual = (Individual) this.receiver;
                OntologyUtils.processIndividual((String) this.argument, individual);
                return;
            case 4:
                String key = (String) this.receiver;
                String value = (String) this.argument;
                // Kind 4 forwards a key and value pair to the shared fact-input watcher instance.
                FactInputWatcher.Holder.INSTANCE.onFactInput(key, value);
                return;
            case 5:
                HotelOrderObserver observer = (HotelOrderObserver) this.receiver;
                Uri uri = (Uri) this.argument;
                List result;
                try {
                    // A null URI, or one without a non-empty data_id query parameter, yields an
                    // empty result and no observer call.
                    String dataId = uri != null ? uri.getQueryParameter("data_id") : null;
                    if (dataId == null || dataId.length() == 0) {
                        SceneUtils.warn("HotelOrderObserver", "queryHotelOrderInfo: missing or empty data_id");
                        result = Collections.emptyList();
                    } else {
                        Cursor cursor = null;
                        try {
                            // Queries the order table for the single id taken from data_id; a
                            // query that throws is logged and leaves the cursor null, which is
                            // treated as no orders.
                            cursor = SdpApplication.appContext.getContentResolver()
                                    .query(HotelOrderObserver.ORDER_URI, null, "id = ?", new String[]{dataId}, null);
                        } catch (Throwable th) {
                            SceneUtils.error("HotelOrderObserver", "queryHotelOrderInfo: failed to query content resolver", th);
                        }
                        if (cursor == null) {
                            result = Collections.emptyList();
                        } else {
                            ArrayList orders = new ArrayList();
                            // A failing row is logged and skipped; the cursor is always closed.
                            try (Cursor rows = cursor) {
                                // An empty cursor skips the loop and gives an empty list; rows
                                // that parse to null are dropped.
                                if (rows.moveToFirst()) {
                                    do {
                                        try {
                                            HotelOrderInfo order = HotelOrderObserver.parseOrder(rows);
                                            if (order != null) {
                                                orders.add(order);
                                            }
                                        } catch (Throwable th) {
                                            SceneUtils.error("HotelOrderObserver", "queryHotelOrderInfo: error processing cursor row", th);
                                        }
                                    } while (rows.moveToNext());
                                }
                            }
                            result = orders;
                        }
                    }
                } catch (Throwable th) {
                    // Any other failure during the lookup is logged and also collapses to an empty
                    // result.
                    SceneUtils.error("HotelOrderObserver", "queryHotelOrderInfo: error occurred", th);
                    result = Collections.emptyList();
                }
                // An empty result is logged as the text null.
                SceneUtils.info("HotelOrderObserver", "onChange ordersResult = " + (result.isEmpty() ? "null" : result));
                // The observer is told only when at least one order was parsed.
                if (!result.isEmpty()) {
                    observer.onOrdersChanged(result);
                    return;
                }
                return;
            case 6:
                // Kind 6 hands the app-enter info and the observer to the dispatcher.
                AppEnterObserver.Dispatcher.dispatch((OplusAppEnterInfo) this.receiver, (AppEnterObserver) this.argument);
                return;
            case 7:
                RedBookDataCollector collector = (RedBookDataCollector) this.receiver;
                ArrayList conditionConfigs = (ArrayList) this.argument;
                HashSet<Event> eventSet = new HashSet<>();
                // The config center is created on first use and kept on the collector, so later
                // calls append to the same center instead of replacing it.
                if (collector.configCenter == null) {
                    collector.configCenter = new EventAssociationConfigCenter();
                }
                EventAssociationConfigCenter eventAssociationConfigCenter = collector.configCenter;
                if (eventAssociationConfigCenter != null) {
                    eventAssociationConfigCenter.appendConfig(new EventAssociationConfig(407, conditionConfigs, collector.associationOption));
                }
                SceneUtils.info("RedBookDataCollector", "configCenter:" + collector.configCenter);
                Bundle bundle = new Bundle();
                // The config center as it now stands is serialized to JSON into the bundle carried
                // by the registered event.
                bundle.putString("EventAssociationConfig", CloseUtils.toJson(collector.configCenter));
                eventSet.add(new Event(10007, bundle));
                EventConfig config = new EventConfig(eventSet);
                SceneUtils.info("RedBookDataCollector", "config:" + config);
                // Registers the collector's callback with the shared event client for the event
                // set built above.
                UserProfileLabelHolder.Companion.getInstance().eventClient.registerEventListener(collector.eventCallback, config);
                return;
            case 8:
                RuleManager2 ruleManager = (RuleManager2) this.receiver;
                String packageName = (String) this.argument;
                // A null package name does nothing; even the persisted state is left alone.
                if (packageName == null) {
                    return;
                }
                // Each rule stored for the package is handed to a DispatchConsumer of kind 0, and
                // only then is the package entry removed, so the consumer runs while the rules are
                // still in the map.
                if (ruleManager.rulesByPackage.containsKey(packageName)) {
                    ((Map) ruleManager.rulesByPackage.get(packageName)).forEach(new DispatchConsumer(ruleManager, 0));
                    ruleManager.rulesByPackage.remove(packageName);
                }
                ContextAwarePersistent persistent = ContextAwarePersistent.SingletonHolder.INSTANCE;
                SceneUtils.info("ContextAwarePersistent", "deleteRule packageName:" + packageName + " registerState:" + 2);
                // Persistent deletion is handed to the task executor with register state 2, so it
                // may finish after this method returns.
                TaskExecutor.execute(new RuleSettingTask(persistent, packageName, 2, 0));
                // For one specific package, the stored secure-setting fingerprint is also reset to
                // 0.
                if ("com.coloros.shortcuts".equals(packageName)) {
                    AppProviderSettingsValueProxy.setSecureIntValue(ruleManager.appContext, 0, "SETTING_KEY_SHORTCUTS_RULE_FINGERPRINT");
                    SceneUtils.debug("RuleManager", "Un-persist all shortcut rules, hash=" + 0);
                    return;
                }
                return;
            case 9:
                SettingActivity activity = (SettingActivity) this.receiver;
                COUIPercentWidthRecyclerView recyclerView = (COUIPercentWidthRecyclerView) this.argument;
                SettingBinding settingBinding = activity.getBinding();
                // The header height is the app bar's current height plus one dimension resource,
                // and a second dimension is added before it is stored as the pending state; the
                // app bar must already be laid out for its height to be nonzero.
                int i2 = settingBinding.appBarLayout.getHeight() + recyclerView.getResources().getDimensionPixelSize(2131166436);
                activity.setPendingState(recyclerView.getResources().getDimensionPixelSize(2131166382) + i2);
                View view = new View(activity);
                // The placeholder spans the full width (-1 is MATCH_PARENT) at the pending height
                // and is made invisible (4), so it reserves space without drawing anything.
                view.setLayoutParams(new AbsListView.LayoutParams(-1, activity.getPendingState()));
                view.setVisibility(4);
                activity.setRootView(view);
                // Nested scrolling is turned off and up to 100 item views are kept cached before
                // the search-result adapter is attached.
                recyclerView.setNestedScrollingEnabled(false);
                CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(activity);
                customLinearLayoutManager.setOrientation(1);
                recyclerView.setLayoutManager(customLinearLayoutManager);
                recyclerView.setItemViewCacheSize(100);
                recyclerView.setAdapter(new SearchSettingAdapter(activity, activity.getSearchResults()));
                return;
            default:
                // Every kind other than 0 to 9 lands here, treating the receiver as a trace
                // context and the argument as a tag map.
                UTrace.addSpanTags((UTraceContext) this.receiver, (Map) this.argument);
                return;
        }
    }
}
