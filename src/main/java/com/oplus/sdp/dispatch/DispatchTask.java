/*
 * Runs one piece of deferred work chosen by an integer type code, with the object the work acts on
 * passed in as an untyped payload. run switches on the code, casts the payload to the type that
 * case expects and calls into it: location lookups, traffic threshold checks, activity switch
 * logging, timer callbacks, policy reloads, service binding and more. The code and payload are
 * fixed at construction, so a task picks the same case each time it runs. Every throwable from a
 * case, including a ClassCastException from a mismatched payload, leaves run as the same object
 * through rethrowUnchecked.
 */
package com.oplus.sdp.dispatch;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.net.Uri;
import android.os.BaseBundle;
import android.util.ArraySet;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.room.MultiInstanceInvalidationClient;

import carlink.CallableImpl;

import com.oplus.apprecommend.datacollector.app.AppInfo;
import com.oplus.carlink.controlsdk.CarControlCenter;
import com.oplus.carlink.controlsdk.CarControlManager;
import com.oplus.metis.OplusAppServicesManagerClient;
import com.oplus.metis.v2.factstore.datacollect.common.eventrecord.EventRecordCollector;
import com.oplus.metis.v2.factstore.datacollect.deviceprofile.CarBluetoothDataCollector;
import com.oplus.metis.v2.factstore.datacollect.service.HomeSpaceServiceDataCollector;
import com.oplus.metis.v2.scene.SceneEventNotifier;
import com.oplus.metis.v2.util.AppConfigUtil;
import com.oplus.metis.v2.util.timer.timerservice.impl.TimerServiceBasedOnAlarmManager;
import com.oplus.sdp.appswitch.AppSwitchInfo;
import com.oplus.sdp.aibrief.SortCommonUtil;
import com.oplus.sdp.aon.AONServiceManager;
import com.oplus.sdp.appinstall.ActivitySwitchDataCollector;
import com.oplus.sdp.logging.AppLogger;
import com.oplus.sdp.store.AppRecommendStore;
import com.oplus.sdp.sort.AppSortAlgorithmManager;
import com.oplus.sdp.atom.AtomAgentEvent;
import com.oplus.sdp.tracking.AtomAgentConfig;
import com.oplus.sdp.chatty.ChattyConfig;
import com.oplus.sdp.collector3.CarBluetoothLocationConsumer;
import com.oplus.sdp.contextrecommend.ActivityContext;
import com.oplus.sdp.contextrecommend.FenceRecord;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.database.DatabaseProxy;
import com.oplus.sdp.event2.AppSwitchEvent;
import kotlin.text.StringsKt;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlin.Unit;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.manualpolicy.ManualPolicyManager;
import com.oplus.sdp.manualpolicy.ManualRuleEngine;
import com.oplus.sdp.manualpolicy.ManualSceneFilter;
import com.oplus.sdp.manualpolicy.SceneFilter;
import com.oplus.sdp.persistence.ContextAwarePersistent;
import com.oplus.sdp.processor.ListForEachConsumer;
import com.oplus.sdp.report.ReportDispatcher;
import com.oplus.sdp.deferred.DeferredTask;
import com.oplus.sdp.timer.AlarmTimer.TimerCallback;
import com.oplus.sdp.traffic.TrafficStatsUtil;
import com.oplus.sdp.traffic2.TrafficCollector;
import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.utrace.hlog.HLogUploaderTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.stream.Collectors;

/**
 * Dispatch task for handling different types of callbacks and operations.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the case in run and so fixes the type the payload must have; it is set once in the
     * constructor.
     */
    public final int taskType;
    /**
     * Cast in run to the type the chosen case needs, for example a String timer id for 16 or a
     * Throwable for 15; a payload of another type throws ClassCastException.
     */
    public final Object payload;

    /**
     * Takes the payload first and the code second, the reverse of the field order.
     */
    public DispatchTask(Object payload, int taskType) {
        this.taskType = taskType;
        this.payload = payload;
    }

    /**
     * Each case returns or throws after its own work, so one task never runs two cases.
     */
    @Override
    public final void run() {
        try {
            switch (this.taskType) {
                // Hands the agent event and its context to the singleton ReportDispatcher
                // instance.
                case 17:
                    AtomAgentEvent agentEvent = (AtomAgentEvent) this.payload;
                    ChattyConfig chattyConfig = AtomAgentConfig.config;
                    Context eventContext = agentEvent.context;
                    ReportDispatcher.Holder.instance.report(eventContext, agentEvent);
                    return;
                // Asks the network provider for one current location and hands it to a
                // CarBluetoothLocationConsumer; if the permission check fails or an error is
                // thrown, the collector gets onLocationResult(null).
                case 9:
                    CarBluetoothDataCollector carBluetoothDataCollector = (CarBluetoothDataCollector) this.payload;
                    Uri uri = CarBluetoothDataCollector.observedUri;
                    Intrinsics.checkNotNullParameter(carBluetoothDataCollector, "this$0");
                    Object locationResult;
                    try {
                        // Both permission checks always run, because | does not short-circuit;
                        // either one returning PERMISSION_GRANTED, which is 0, is enough.
                        if (carBluetoothDataCollector.getContext().checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == 0 | carBluetoothDataCollector.getContext().checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0) {
                            LocationManager locationManager = (LocationManager) carBluetoothDataCollector.locationManagerLazy.getValue();
                            // A null manager sets the result to null, which does not count as a
                            // failure, so the collector gets no callback in that case.
                            if (locationManager != null) {
                                LocationManager checkedManager = (LocationManager) carBluetoothDataCollector.locationManagerLazy.getValue();
                                Intrinsics.checkNotNull(checkedManager);
                                // With the network provider disabled, nothing is requested and the
                                // result is still Unit, so onLocationResult is not called either.
                                if (checkedManager.isProviderEnabled("network")) {
                                    SceneUtils.queryMetisValue("CarBluetoothDataCollector", "getCurLocation,provider:network");
                                    // Builder(0L) sets the request interval to zero; the duration,
                                    // read from the park location timeout setting, limits how long
                                    // the request stays active.
                                    LocationRequest locationRequest = new LocationRequest.Builder(0L).setDurationMillis(AppConfigUtil.loadApplicationConfiguration().getParkLocationTimeout()).build();
                                    kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getIO();
                                    // Uses the executor returned by getExecutor() when the dispatcher is a
                                    // ExecutorCoroutineDispatcher that offers one. Otherwise it wraps the dispatcher in an
                                    // executor of its own.
                                    ExecutorCoroutineDispatcher executorDispatcher = dispatcher instanceof ExecutorCoroutineDispatcher ? (ExecutorCoroutineDispatcher) dispatcher : null;
                                    Executor executor;
                                    if (executorDispatcher == null || (executor = executorDispatcher.getExecutor()) == null) {
                                        executor = ExecutorsKt.asExecutor(dispatcher);
                                    }
                                    // The consumer runs on the executor chosen above; passing null
                                    // as the cancellation signal means this request can't be
                                    // cancelled from here.
                                    locationManager.getCurrentLocation("network", locationRequest, null, executor, new CarBluetoothLocationConsumer(locationManager, carBluetoothDataCollector));
                                }
                                locationResult = Unit.INSTANCE;
                            } else {
                                locationResult = null;
                            }
                        } else {
                            SceneUtils.queryMetisValue("CarBluetoothDataCollector", "getCurLocation,has no location permission!!");
                            carBluetoothDataCollector.onLocationResult(null);
                            locationResult = Unit.INSTANCE;
                        }
                    } catch (Throwable locationError) {
                        // Wrapping any Throwable as a Result failure works like Kotlin's
                        // runCatching, so errors from the location calls reach the logging below
                        // instead of leaving run.
                        locationResult = kotlin.ResultKt.createFailure(locationError);
                    }
                    // Only a Result.Failure carries an exception; Unit and null both give null
                    // here and leave the collector untouched.
                    Throwable locationFailure = (locationResult instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) locationResult).exception : null);
                    if (locationFailure != null) {
                        SceneUtils.updateMetisValue("CarBluetoothDataCollector", MiscUtils.appendErrorMessage(locationFailure, ValueUtils.newStringBuilder("location exception,msg:")));
                        carBluetoothDataCollector.onLocationResult(null);
                    }
                    return;
                // Reads this month's usage and re-arms the traffic monitor at the threshold for
                // the next band.
                case 12:
                    TrafficCollector trafficCollector = (TrafficCollector) this.payload;
                    int thresholdDefault = TrafficCollector.UsageThresholdCallback.DEFAULT;
                    Intrinsics.checkNotNullParameter(trafficCollector, "this$0");
                    try {
                        // Example: a usage of 12 falls in the 10 to 15 band, so the monitor
                        // restarts at 16106127360 and scheduleUpdate receives 12.
                        int currentMonthUsageGb = TrafficStatsUtil.getCurrentMonthUsageGb((Context) trafficCollector.contextLazy.getValue());
                        // Lower bounds are inclusive and upper bounds exclusive. Usage below 5
                        // matches no band and reaches the log-only branch below.
                        if (currentMonthUsageGb >= 5 && currentMonthUsageGb < 10) {
                            StringBuilder fiveGbMessage = new StringBuilder();
                            fiveGbMessage.append("Current traffic 5G usage: ");
                            fiveGbMessage.append(currentMonthUsageGb);
                            SceneUtils.queryMetisInt("TrafficManagerCollector", fiveGbMessage.toString());
                            trafficCollector.stopMonitoring();
                            // 10737418240 is 10 times 1024 cubed; the other two thresholds follow
                            // the same pattern with 15 and 20, each one the lower bound of the
                            // next band.
                            trafficCollector.startMonitoring(10737418240L);
                            trafficCollector.scheduleUpdate(currentMonthUsageGb);
                            return;
                        }
                        if (currentMonthUsageGb >= 10 && currentMonthUsageGb < 15) {
                            StringBuilder tenGbMessage = new StringBuilder();
                            tenGbMessage.append("Current traffic 10G usage: ");
                            tenGbMessage.append(currentMonthUsageGb);
                            SceneUtils.queryMetisInt("TrafficManagerCollector", tenGbMessage.toString());
                            trafficCollector.stopMonitoring();
                            trafficCollector.startMonitoring(16106127360L);
                            trafficCollector.scheduleUpdate(currentMonthUsageGb);
                            return;
                        }
                        if (currentMonthUsageGb >= 15 && currentMonthUsageGb < 20) {
                            StringBuilder fifteenGbMessage = new StringBuilder();
                            fifteenGbMessage.append("Current traffic 15G usage: ");
                            fifteenGbMessage.append(currentMonthUsageGb);
                            SceneUtils.queryMetisInt("TrafficManagerCollector", fifteenGbMessage.toString());
                            trafficCollector.stopMonitoring();
                            trafficCollector.startMonitoring(21474836480L);
                            trafficCollector.scheduleUpdate(currentMonthUsageGb);
                            return;
                        }
                        // On this path the monitor is neither stopped nor re-armed, and no update
                        // is scheduled.
                        if (currentMonthUsageGb < 20) {
                            SceneUtils.updateMetisValue("TrafficManagerCollector", "Failed to get current traffic usage");
                            return;
                        }
                        // From 20 on the monitor is stopped and no further threshold is armed.
                        StringBuilder twentyGbMessage = new StringBuilder();
                        twentyGbMessage.append("Current traffic 20G usage: ");
                        twentyGbMessage.append(currentMonthUsageGb);
                        SceneUtils.queryMetisInt("TrafficManagerCollector", twentyGbMessage.toString());
                        trafficCollector.stopMonitoring();
                        trafficCollector.scheduleUpdate(currentMonthUsageGb);
                        return;
                    } catch (Exception trafficError) {
                        // Any Exception from the usage query or the monitor calls is logged with
                        // its message and the task ends normally; an Error still reaches the outer
                        // catch.
                        SceneUtils.updateMetisValue("TrafficManagerCollector", CryptoHelper.appendExceptionMessage(trafficError, ValueUtils.newStringBuilder("Error processing traffic threshold event: ")));
                        return;
                    }
                // 8 is View.GONE, so the bar is hidden and takes no layout space.
                case 3:
                    ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) this.payload;
                    contentLoadingProgressBar.setVisibility(8);
                    return;
                // Runs the deferred task synchronously on the thread that runs this task.
                case 1:
                    DeferredTask deferredTask = (DeferredTask) this.payload;
                    deferredTask.run();
                    return;
                case 18:
                    // Passes the uploader to its static sendBatchReport helper.
                    HLogUploaderTask.sendBatchReport((HLogUploaderTask) this.payload);
                    return;
                // Logs the collector's current switch event; when there is no current event the
                // task does nothing.
                case 10:
                    ActivitySwitchDataCollector activitySwitchDataCollector = (ActivitySwitchDataCollector) this.payload;
                    Intrinsics.checkNotNullParameter(activitySwitchDataCollector, "this$0");
                    AppSwitchEvent appSwitchEvent = activitySwitchDataCollector.currentEvent;
                    if (appSwitchEvent != null) {
                        int eventCode = appSwitchEvent.eventId;
                        // Code 4 skips both inner branches and reaches the enter log; code 8 logs
                        // the exit; any other code is logged as invalid.
                        if (eventCode != 4) {
                            if (eventCode != 8) {
                                StringBuilder invalidMessage = ValueUtils.newStringBuilder("Invalid event id:  ");
                                invalidMessage.append(appSwitchEvent.eventId);
                                SceneUtils.queryMetisInt("ActivitySwitchDataCollector", invalidMessage.toString());
                                return;
                            } else {
                                StringBuilder exitMessage = ValueUtils.newStringBuilder("ActivityExitEvent =  ");
                                exitMessage.append(appSwitchEvent.switchInfo.targetName);
                                exitMessage.append(" ,resumingActivityName = ");
                                exitMessage.append(appSwitchEvent.switchInfo.resumingActivityName);
                                SceneUtils.queryMetisInt("ActivitySwitchDataCollector", exitMessage.toString());
                                AppSwitchInfo activityState = appSwitchEvent.switchInfo;
                                // Intrinsics.areEqual is a null-safe equals; both outcomes return,
                                // and equal names only add the "Same Activity" log line.
                                if (Intrinsics.areEqual(activityState.targetName, activityState.resumingActivityName)) {
                                    SceneUtils.queryMetisInt("ActivitySwitchDataCollector", "Same Activity , return");
                                    return;
                                }
                                return;
                            }
                        }
                        StringBuilder enterMessage = ValueUtils.newStringBuilder("ActivityEnterEvent =  ");
                        enterMessage.append(appSwitchEvent.switchInfo.targetName);
                        enterMessage.append(", windowMode = ");
                        enterMessage.append(appSwitchEvent.switchInfo.windowMode);
                        SceneUtils.queryMetisInt("ActivitySwitchDataCollector", enterMessage.toString());
                        return;
                    }
                    return;
                // Handles an authentication broadcast; a null intent is ignored.
                case 11:
                    Intent intent = (Intent) this.payload;
                    int receiverInit = HomeSpaceServiceDataCollector.AuthenticationReceiver.classInit;
                    if (intent != null) {
                        Object receiveResult;
                        try {
                            // Any other action skips the body and still yields Unit, so nothing is
                            // logged.
                            if (Intrinsics.areEqual(intent.getAction(), "com.oplus.exsystemservice.authentication.receive")) {
                                BaseBundle extras = intent.getExtras();
                                // Missing extras end the task at once, without the failure log
                                // below.
                                if (extras == null) {
                                    return;
                                }
                                int prediction = extras.getInt("prediction");
                                StringBuilder predictionMessage = new StringBuilder();
                                predictionMessage.append("onReceive prediction\uff1a");
                                predictionMessage.append(prediction);
                                SceneUtils.queryMetisValue("HomeSpaceServiceDataCollector", predictionMessage.toString());
                                // A prediction of 1 records 400001; any other value records
                                // 400002, including a missing key, which getInt reads as 0.
                                int recordEvent = prediction == 1 ? 400001 : 400002;
                                StringBuilder eventMessage = new StringBuilder();
                                eventMessage.append("onReceive event\uff1a");
                                eventMessage.append(recordEvent);
                                SceneUtils.queryMetisValue("HomeSpaceServiceDataCollector", eventMessage.toString());
                                EventRecordCollector.INSTANCE.saveEventTimestampToDatabase(recordEvent);
                            }
                            receiveResult = Unit.INSTANCE;
                        } catch (Throwable receiveError) {
                            receiveResult = kotlin.ResultKt.createFailure(receiveError);
                        }
                        // Exceptions from reading the extras or from saving the timestamp end up
                        // here and are logged with the throwable's text.
                        Throwable receiveFailure = (receiveResult instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) receiveResult).exception : null);
                        if (receiveFailure != null) {
                            SceneUtils.updateMetisValue("HomeSpaceServiceDataCollector", VisibilityUtils.concatThrowable("onReceive onFailure = ", receiveFailure));
                        }
                    }
                    return;
                case 5:
                    DatabaseProxy databaseProxy = (DatabaseProxy) this.payload;
                    Intrinsics.checkNotNullParameter(databaseProxy, "this$0");
                    databaseProxy.getClass();
                    throw null;
                // Fires the callback registered for an alarm's timer id.
                case 16:
                    String timerId = (String) this.payload;
                    int alarmReceiverInit = TimerServiceBasedOnAlarmManager.AlarmBroadcastReceiver.classInit;
                    // The id is logged before it is checked, so a null id logs as
                    // "AlarmBroadcastReceiver onReceive timerId null".
                    SceneUtils.queryMetisValue("TimerServiceBasedOnAlarmManager", "panta-sugg-", AlgorithmNames.concatStrings("AlarmBroadcastReceiver onReceive timerId ", timerId));
                    // A null id, or one for which StringsKt.isBlank returns true, fires nothing. An id with no
                    // registered callback is ignored as well.
                    if (timerId != null && !StringsKt.isBlank(timerId)) {
                        // The callback is looked up by id and runs synchronously on this thread.
                        TimerCallback timerCallback = (TimerCallback) TimerServiceBasedOnAlarmManager.timerCallbacks.get(timerId);
                        if (timerCallback != null) {
                            timerCallback.onTrigger();
                        }
                    }
                    return;
                case 8:
                    // Starts the AON service through its manager.
                    AONServiceManager aonServiceManager = (AONServiceManager) this.payload;
                    Intrinsics.checkNotNullParameter(aonServiceManager, "this$0");
                    aonServiceManager.startAONService();
                    return;
                // Turns each non-null AppInfo into JSON and sends the whole list to the sort
                // manager as a user event change.
                case 6:
                    List appList = (List) this.payload;
                    kotlin.Lazy<AppRecommendStore> storeInstance = AppRecommendStore.lazyStore;
                    Intrinsics.checkNotNullParameter(appList, "$appList");
                    AppSortAlgorithmManager sortManager = AppSortAlgorithmManager.getInstance();
                    sortManager.getClass();
                    // Only an empty list is rejected; a list that holds only nulls passes this
                    // check and sends an empty jsonList.
                    if (appList.isEmpty()) {
                        AppLogger.warn("AppSortAlgorithmManager", "sortForAppUserEvent: appInfoList is invalid");
                        return;
                    } else {
                        List<AppInfo> appInfoList = appList;
                        ArrayList jsonList = new ArrayList();
                        for (AppInfo appInfo : appInfoList) {
                            if (appInfo != null) {
                                // A new Gson is built for each item, and the JSON string, not the
                                // object, goes into the list.
                                jsonList.add(new Gson().toJson(appInfo));
                            }
                        }
                        sortManager.sendMessage(1, "msg_data_user_event_change", jsonList);
                        AppLogger.info("AppSortAlgorithmManager", "sortForAppUserEvent sendMessage");
                        return;
                    }
                // Dispatches pending delayed context entries whose delay has run out and drops
                // entries that can no longer be dispatched.
                case 14:
                    ActivityContext activityContext = (ActivityContext) this.payload;
                    kotlin.Lazy<ActivityContext> contextInstance = ActivityContext.Companion.getInstance();
                    Intrinsics.checkNotNullParameter(activityContext, "this$0");
                    // The loop holds activityContext's monitor, and removal goes through the
                    // iterator, which keeps the traversal valid while entries are dropped.
                    synchronized (activityContext) {
                        Iterator iterator = activityContext.pendingDelayed.iterator();
                        // Read once, so every entry is compared against the same instant.
                        long now = System.currentTimeMillis();
                        while (iterator.hasNext()) {
                            kotlin.Pair pair = (kotlin.Pair) iterator.next();
                            // Each pending pair holds a String key first and a Number second; the
                            // key picks both the config and the latest fence.
                            AppConfigUtil.ContextRecommendationConfig contextRecommendationConfig = activityContext.getContextConfigs().get(pair.getFirst());
                            FenceRecord latestFence = activityContext.findLatestFence((String) pair.getFirst(), false);
                            // Entries with no config, with enter off, or with no fence are logged
                            // and removed without being dispatched.
                            if (contextRecommendationConfig == null || !contextRecommendationConfig.enter || latestFence == null) {
                                StringBuilder skipMessage = new StringBuilder();
                                skipMessage.append("Skip dispatch context enter: isContextEnter=");
                                skipMessage.append(contextRecommendationConfig != null ? Boolean.valueOf(contextRecommendationConfig.enter) : null);
                                skipMessage.append(", triggerFence=");
                                skipMessage.append(latestFence != null ? latestFence.getRequestId() : null);
                                SceneUtils.queryMetisInt(skipMessage.toString());
                                iterator.remove();
                            } else if (contextRecommendationConfig.timestamp + contextRecommendationConfig.finalDelayMs <= now) {
                                // An entry is due when timestamp + finalDelayMs <= now: with
                                // timestamp 1000 and delay 500 it is dispatched at now 1500 but
                                // stays pending at 1499. It is removed before dispatchContext
                                // runs, so it stays removed even if the dispatch throws.
                                iterator.remove();
                                activityContext.dispatchContext(contextRecommendationConfig, ((Number) pair.getSecond()).intValue());
                            }
                        }
                    }
                    return;
                case 4:
                    // Detaches this client's observer from its invalidation tracker.
                    MultiInstanceInvalidationClient invalidationClient = (MultiInstanceInvalidationClient) this.payload;
                    Intrinsics.checkNotNullParameter(invalidationClient, "this$0");
                    // A missing observer ends the task in a throw (getObserver throws when it was
                    // never set). Room's removeObserver drops the observer, lowers the counts of its
                    // tables and syncs only when the database is open.
                    invalidationClient.getInvalidationTracker().removeObserver(invalidationClient.getObserver());
                    return;
                case 7:
                    // Passes the payload Runnable to CarControlCenter.post instead of running it
                    // here.
                    CarControlCenter.post((Runnable) this.payload);
                    return;
                case 13:
                    // Reloads manual policies from three fact sets, then refreshes matching scenes
                    // and flushes the rule engine.
                    ManualPolicyManager manualPolicyManager = (ManualPolicyManager) this.payload;
                    manualPolicyManager.getClass();
                    SceneUtils.queryMetisValue("ManualPolicyManager", "reloadPolicy");
                    ArraySet<Long> arraySet = new ArraySet<>();
                    ContextAwarePersistent persistent = ContextAwarePersistent.SingletonHolder.INSTANCE;
                    // All three reloads share the same arraySet, so ids collected by any call are
                    // seen by the scene step; the calls differ only in the fact set and the two
                    // flags.
                    manualPolicyManager.reloadPolicy(persistent.getAllFacts(17103), arraySet, false, false);
                    manualPolicyManager.reloadPolicy(persistent.getAllFacts(17105), arraySet, true, false);
                    manualPolicyManager.reloadPolicy(persistent.getAllFacts(17107), arraySet, true, true);
                    // Scene keys pass through both filters, one tied to the manager and one to the
                    // collected ids, and each key left over goes to ListForEachConsumer(1).
                    if (arraySet.size() > 0 && SortCommonUtil.isSupportGroupCardScene()) {
                        SceneEventNotifier.INSTANCE.getSceneList().keySet().stream().filter(new ManualSceneFilter(manualPolicyManager, 0)).filter(new SceneFilter(arraySet, 0)).collect(Collectors.toList()).forEach(new ListForEachConsumer(1));
                    }
                    // The flush runs whether or not the scene step ran.
                    ManualRuleEngine.Holder.INSTANCE.flush();
                    return;
                case 15:
                    // Disconnects the client and then throws the payload exception, which the
                    // outer catch passes on unchanged even when it is a checked exception.
                    Throwable exception = (Throwable) this.payload;
                    Intrinsics.checkNotNullParameter(exception, "$exception");
                    OplusAppServicesManagerClient.disconnect();
                    throw exception;
                case 0:
                    // Binds the service named by the callable's intent with its connection, using
                    // the context held by CarControlManager.
                    CallableImpl callable = (CallableImpl) this.payload;
                    callable.getClass();
                    CarControlManager instance = CarControlManager.getInstance();
                    Context context = instance.getContext();
                    // A null context logs an error and skips the binding.
                    if (context == null) {
                        Logger2.error("CallableImpl", "Context is null when bind service.");
                        return;
                    } else {
                        Logger2.info("CallableImpl", "bindService");
                        // Flag 1 is Context.BIND_AUTO_CREATE, which creates the service if it
                        // isn't already running.
                        context.bindService(callable.serviceIntent, callable.serviceConnection, 1);
                        Logger2.info("CallableImpl", "call bindService end");
                        return;
                    }
                // Every other type code, including 2, treats the payload as a kotlin.jvm.functions.Function0.
                default:
                    ((kotlin.jvm.functions.Function0) this.payload).invoke();
                    return;
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked never returns, and the original throwable leaves run without
            // wrapping; the throw keyword only lets this catch block end under Java's flow rules.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Rethrows any throwable, checked or not, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the same
        // object is thrown as is, whether checked or not.
        throw (T) thrown;
    }
}
