/*
 * Runs one of twelve deferred actions on whatever thread executes it: modes 0 to 10 each pick a
 * branch of run(), and any other mode runs the log-collection default. The owner and data fields
 * are untyped, and run() casts them to the types that mode expects, so a task built with the wrong
 * pair throws ClassCastException only when it runs. Mode 0 is the background half of the
 * PeriodicScanTask loop. Modes 8 and 10 touch shared state: the persistence database lock, and the
 * update-version preferences.
 */
package com.oplus.sdp.crypto2;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.material.R;
import com.google.android.material.textfield.TextInputLayout;
import com.heytap.accessory.api.IDiscoveryNativeService;
import com.heytap.accessory.discovery.BaseManager;
import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo;
import com.heytap.nearx.tangramconfig.impl.InnerConfigUpdateListener;
import com.oplus.contextaware.intent.interfaces.adapters.dto.IntentDTO;
import com.oplus.contextaware.intent.interfaces.adapters.dto.IntentDataDTO;
import com.oplus.deepthinker.platform.server.IDeepThinkerBridge;
import com.oplus.deepthinker.sdk.app.awareness.app.AwarenessAppCallBack;
import com.oplus.deepthinker.sdk.app.feature.eventassociation.EventAssociationConfig;
import com.oplus.deepthinker.sdk.app.feature.eventassociation.EventAssociationConfigCenter;
import com.oplus.metis.v2.factstore.datacollect.sceneawareness.location.fence.UserProfileLabelHolder;
import com.oplus.metis.v2.factstore.datacollect.service.redbook.RedBookDataCollector;
import com.oplus.metis.v2.rus.net.RusNotifyUpdateTool;
import com.oplus.metis.v2.scene.SceneIntentManager;
import com.oplus.metis.v2.util.AppConfigUtil;
import com.oplus.sdp.fact.AppUsageData;
import com.oplus.sdp.awarenessclient.AwarenessAppClient;
import com.oplus.sdp.awarenessclient.DtVersionCallback;
import com.oplus.sdp.awarenesslog.AwarenessLog;
import com.oplus.sdp.awarenessregistrar.AwarenessRegistrar;
import com.oplus.sdp.builtins.IntentPublisher;
import com.oplus.sdp.calendar.CalendarHolder;
import com.oplus.sdp.callback.FormatUtils;
import com.oplus.sdp.callback.StringConcat;
import com.oplus.sdp.crypto.CloseUtils;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dao2.ApplicationDao;
import com.oplus.sdp.dao2.DeviceDao;
import com.oplus.sdp.log2.SceneUtils;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.persistence.ContextAwarePersistent;
import com.oplus.sdp.prefs.PreferenceStore;
import com.oplus.sdp.romupdate.RomUpdateReceiver;
import com.oplus.sdp.dispatch.BuilderUtils;
import com.oplus.sdp.taskapi.Task;
import com.oplus.sdp.tasks.SuccessExecutorListener;
import com.oplus.sdp.worker.OntologyUtils;
import com.oplus.utrace.hlog.HLogFilesCollector;
import com.oplus.utrace.hlog.PushData;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public final class CallbackTask implements Runnable {
    // Selects which action run() performs.
    public final int mode;
    /**
     * Receiver of the action; its runtime type depends on mode, e.g. a PeriodicScanTask for mode 0
     * or a Context for the default branch.
     */
    public final Object owner;
    /**
     * Argument for the action, cast per mode in the same way as owner.
     */
    public final Object data;

    /**
     * Nothing is checked here; a mode with no matching case silently selects the default branch.
     */
    public CallbackTask(int mode, Object owner, Object data) {
        this.mode = mode;
        this.owner = owner;
        this.data = data;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                PeriodicScanTask periodicScanTask = (PeriodicScanTask) this.owner;
                Set set = (Set) this.data;
                SceneManager sceneManager = periodicScanTask.manager;
                // Runs on the executor that PeriodicScanTask submitted this task to, so the
                // refresh stays off the main handler.
                sceneManager.refreshScenes(set);
                return;
            case 1:
                com.google.android.material.datepicker.a dateWatcher = (com.google.android.material.datepicker.a) this.owner;
                String datePattern = (String) this.data;
                TextInputLayout textInputLayout = dateWatcher.a;
                DateFormat dateFormat = dateWatcher.c;
                Context context = textInputLayout.getContext();
                // The error text is three lines joined with newlines: the invalid-format message,
                // the expected pattern, and an example built from today's date in the watcher's
                // DateFormat.
                String invalidFormat = context.getString(R.string.mtrl_picker_invalid_format);
                // Spaces in the pattern are replaced with character 160, and the same is done to
                // the example on the next line.
                String format = String.format(context.getString(R.string.mtrl_picker_invalid_format_use), datePattern.replace(' ', (char) 160));
                Date date = new Date(CalendarHolder.getToday().getTimeInMillis());
                textInputLayout.setError(StringConcat.concat(invalidFormat, "\n", format, "\n", String.format(context.getString(R.string.mtrl_picker_invalid_format_example), dateFormat.format(date).replace(' ', (char) 160))));
                dateWatcher.a();
                return;
            case 2:
                BaseManager.onNativeServiceBound((BaseManager) this.owner, (IDiscoveryNativeService) this.data);
                return;
            case 3:
                ((InnerConfigUpdateListener) this.owner).notifyConfigUpdateAfter((ConfigVersionInfo) this.data);
                return;
            case 4:
                AwarenessAppClient awarenessAppClient = (AwarenessAppClient) this.owner;
                AwarenessAppCallBack awarenessAppCallBack = (AwarenessAppCallBack) this.data;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(awarenessAppClient, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(awarenessAppCallBack, "$callback");
                // A positive cached value skips the package lookup entirely; only 0 or a negative
                // value triggers it.
                long versionCode = awarenessAppClient.cachedDtVersionCode;
                if (versionCode <= 0) {
                    Object versionResult;
                    try {
                        // Only a successful lookup updates the cache, so after a failure the cache
                        // keeps its old value and the next run tries the lookup again.
                        long longVersionCode = awarenessAppClient.context.getPackageManager().getPackageInfo("com.oplus.deepthinker", 0).getLongVersionCode();
                        awarenessAppClient.cachedDtVersionCode = longVersionCode;
                        AwarenessLog.debug("AwarenessAppClient", kotlin.jvm.internal.Intrinsics.stringPlus("getDtVersionCode: versionCode = ", longVersionCode));
                        versionResult = longVersionCode;
                    } catch (Throwable error) {
                        versionResult = kotlin.ResultKt.createFailure(error);
                    }
                    // The catch block stores a Result failure in place of the version, so this
                    // pulls the exception back out only for logging.
                    Throwable failure = (versionResult instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) versionResult).exception : null);
                    if (failure != null) {
                        AwarenessLog.error("AwarenessAppClient", "getDtVersionCode exception", failure);
                    }
                    // A failed lookup falls back to version 0.
                    Long fallbackVersion = 0L;
                    // Example: a cache of 0 and a lookup returning 1234 gives 1234, which is also
                    // cached; a lookup that throws gives 0.
                    versionCode = ((Number) (versionResult instanceof kotlin.Result.Failure ? fallbackVersion : versionResult)).longValue();
                }
                AwarenessLog.debug("AwarenessAppClient", kotlin.jvm.internal.Intrinsics.stringPlus("registerAwarenessAppAsync: versionCode = ", versionCode));
                AwarenessRegistrar awarenessRegistrar = new AwarenessRegistrar();
                // The bridge must be non-null; the check on the next line throws before any
                // registration state is set up.
                IDeepThinkerBridge deepThinkerBridge = awarenessAppClient.manager.getBridge();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(deepThinkerBridge, "manager.deepThinkerBridge");
                awarenessRegistrar.bridge = deepThinkerBridge;
                awarenessRegistrar.setCallback(awarenessAppCallBack.key, awarenessAppCallBack);
                // The listener gets the resolved version, which can be 0 after a failed lookup,
                // together with the client.
                awarenessRegistrar.listener = new DtVersionCallback(versionCode, awarenessAppClient);
                // Registration is the last step, after the bridge, callback and listener are in
                // place.
                awarenessRegistrar.registerAwareness("eventfountain_call_handle", "v1", true);
                return;
            case 5:
                Task task = (Task) this.owner;
                SuccessExecutorListener successExecutorListener = (SuccessExecutorListener) this.data;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "$task");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(successExecutorListener, "this$0");
                // Only the failure path is reported; a task with no exception ends here without
                // calling the listener.
                Exception exception = task.getException();
                if (exception != null) {
                    successExecutorListener.listener.onFailure(exception);
                    return;
                }
                return;
            case 6:
                Individual individual = (Individual) this.owner;
                OntologyUtils.processIndividual((String) this.data, individual);
                return;
            case 7:
                int[][] paramsArray = (int[][]) this.owner;
                RedBookDataCollector redBookDataCollector = (RedBookDataCollector) this.data;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paramsArray, "$paramsArray");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(redBookDataCollector, "this$0");
                // Logs how many parameter rows were passed before they are turned into the event
                // association list.
                SceneUtils.queryMetisValue("RedBookDataCollector", BuilderUtils.newBuilder("getHabitStatus:").append(paramsArray.length).toString());
                ArrayList buildEventAssociationList = RedBookDataCollector.buildEventAssociationList(paramsArray);
                Bundle bundle = new Bundle();
                bundle.putInt("businessId", 407);
                bundle.putInt("queryType", 0);
                // The same config object is appended to the config center when one exists and is
                // also serialized to JSON into the query bundle.
                EventAssociationConfig eventAssociationConfig = new EventAssociationConfig(407, buildEventAssociationList, redBookDataCollector.configSource);
                EventAssociationConfigCenter eventAssociationConfigCenter = redBookDataCollector.configCenter;
                if (eventAssociationConfigCenter != null) {
                    eventAssociationConfigCenter.appendConfig(eventAssociationConfig);
                }
                SceneUtils.queryMetisValue("RedBookDataCollector", BuilderUtils.newBuilder("eventAssociationConfig:").append(CloseUtils.toJsonString(eventAssociationConfig)).toString());
                bundle.putString("EventAssociationConfig", CloseUtils.toJsonString(eventAssociationConfig));
                kotlin.Lazy<UserProfileLabelHolder> labelHolderInstance = UserProfileLabelHolder.lazyInstance;
                // The habit query runs synchronously on this thread, and its status decides the
                // flag written below.
                int queryStatus = UserProfileLabelHolder.Companion.getInstance().executor.queryHabitStatus(bundle);
                SceneUtils.queryMetisValue("RedBookDataCollector", FormatUtils.formatWithValue("getHabitStatus:", queryStatus));
                ApplicationDao applicationDao = redBookDataCollector.getDaoFactory().getApplicationDao();
                DeviceDao deviceDao = redBookDataCollector.getDaoFactory().getDeviceDao();
                // Every missing piece (no device DAO, no installed app, no application DAO or no
                // individual) ends the branch without an update.
                AppUsageData installedApp = deviceDao != null ? DeviceDao.getInstalledApp(RedBookDataCollector.getPackageNameForHabit()) : null;
                if (installedApp != null) {
                    Individual appIndividual = applicationDao != null ? applicationDao.getIndividual(installedApp) : null;
                    if (appIndividual != null) {
                        // Only a status of 1 sets todayHasUsageTime to true; for example 0 or -1
                        // write false.
                        Boolean hasUsageTime = Boolean.valueOf(queryStatus == 1);
                        applicationDao.getClass();
                        OntologyUtils.updateDataTypeObject(appIndividual, "todayHasUsageTime", hasUsageTime);
                        // fire() is called only after the ontology value has been updated.
                        applicationDao.fire();
                        return;
                    }
                    return;
                }
                return;
            case 8:
                ContextAwarePersistent contextAwarePersistent = (ContextAwarePersistent) this.owner;
                List fenceEventIds = (List) this.data;
                // Locks the same database object as DelayedDispatchTask mode 1, so fence deletions
                // and register-state updates do not interleave.
                synchronized (contextAwarePersistent.database) {
                    SceneUtils.queryMetisValue("ContextAwarePersistent", "deleteFenceEventByIds");
                    try {
                        contextAwarePersistent.database.getFenceEventDao().deleteByIds(fenceEventIds);
                    } catch (Exception e) {
                        // A failed delete is logged and dropped; the ids are not retried.
                        SceneUtils.updateMetisValue("ContextAwarePersistent", "deleteFenceEventByIds fail:" + e.getMessage());
                    }
                }
                return;
            case 9:
                IntentDTO intentDTO = (IntentDTO) this.owner;
                List dataItems = (List) this.data;
                IntentPublisher intentPublisher = IntentPublisher.INSTANCE;
                SceneUtils.queryMetisStatus("IntentPublisher", "after delay dispatch:" + intentDTO);
                kotlin.Lazy<SceneIntentManager> sceneIntentManagerInstance = SceneIntentManager.instance;
                SceneIntentManager instance = SceneIntentManager.Companion.getInstance();
                IntentDataDTO intentDataDTO = new IntentDataDTO(intentDTO, dataItems);
                // The pending set is changed only while holding the manager's own lock.
                synchronized (instance) {
                    instance.mPendingIntentSet.add(intentDataDTO);
                }
                return;
            case 10:
                ArrayList updatedConfigs = (ArrayList) this.owner;
                Context receiverContext = (Context) this.data;
                Uri contentUri = RomUpdateReceiver.ROM_UPDATE_URI;
                // The rule and intent configs are checked independently, so one broadcast list
                // that names both updates both.
                if (updatedConfigs.contains("apps_pantanal_intent_repository_jena")) {
                    // Rules are handled only when the configured rule source is 1; any other value
                    // just logs and skips.
                    if (AppConfigUtil.loadApplicationConfiguration().getRuleSource() == 1) {
                        int version = RomUpdateReceiver.getVersion(receiverContext, "apps_pantanal_intent_repository_jena");
                        Logger2.info("RusUpdateReceiver", FormatUtils.formatWithValue("onReceive rule configVersion=", version));
                        // The stored version defaults to -1 when it was never saved, so any real
                        // version read differs from it on the first update.
                        int cachedRuleVersion = RusNotifyUpdateTool.getInstance().preferences.getInt("rus_rule_version", -1);
                        Logger2.info("RusUpdateReceiver", FormatUtils.formatWithValue("rusCacheRuleVersion=", cachedRuleVersion));
                        // An unchanged version does nothing, so the same update delivered twice
                        // triggers no second request.
                        if (cachedRuleVersion != version) {
                            RusNotifyUpdateTool.getInstance().saveVersion(version, "rus_rule_version");
                            PreferenceStore preferenceStore = RusNotifyUpdateTool.getInstance();
                            long currentTimeMillis = System.currentTimeMillis();
                            SharedPreferences.Editor editor = preferenceStore.preferences.edit();
                            editor.putLong("rus_rule_version_time", currentTimeMillis);
                            // commit() writes the timestamp synchronously, before the static rule
                            // version is set and the update info is requested.
                            editor.commit();
                            RusNotifyUpdateTool.ruleVersion = version;
                            RusNotifyUpdateTool.requestRuleUpdateInfo();
                        }
                    } else {
                        Logger2.info("RusUpdateReceiver", "RusUpdateReceiver onReceive ruleSource != 1,so return");
                    }
                }
                if (updatedConfigs.contains("apps_pantanal_intent_repository_intent")) {
                    // The intent config follows the same version-compare pattern, gated on the
                    // intent source being 1.
                    if (AppConfigUtil.loadApplicationConfiguration().getIntentSource() == 1) {
                        int intentVersion = RomUpdateReceiver.getVersion(receiverContext, "apps_pantanal_intent_repository_intent");
                        Logger2.info("RusUpdateReceiver", FormatUtils.formatWithValue("onReceive intent configVersion=", intentVersion));
                        int cachedIntentVersion = RusNotifyUpdateTool.getInstance().preferences.getInt("rus_intent_version", -1);
                        Logger2.info("RusUpdateReceiver", FormatUtils.formatWithValue("rusCacheIntentVersion=", cachedIntentVersion));
                        if (cachedIntentVersion != intentVersion) {
                            RusNotifyUpdateTool.getInstance().saveVersion(intentVersion, "rus_intent_version");
                            RusNotifyUpdateTool.intentDownloadLink = "";
                            RusNotifyUpdateTool.downloadIntent();
                        }
                    } else {
                        Logger2.info("RusUpdateReceiver", "RusUpdateReceiver onReceive intentSource != 1,so return");
                    }
                }
                return;
            default:
                // Any mode outside 0 to 10 lands here, with owner taken as a Context and data as
                // push data.
                HLogFilesCollector.Companion.collect((Context) this.owner, (PushData) this.data);
                return;
        }
    }
}
