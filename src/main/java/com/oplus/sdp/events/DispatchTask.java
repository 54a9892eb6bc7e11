/*
 * Runs one of fifteen unrelated deferred actions, picked by an integer code, so that many
 * components can hand small jobs to an executor through a single Runnable type. The creator
 * supplies a target object and one argument, and run casts both to the types the selected branch
 * expects before acting on them. The branches forward window layouts, register an app key, delete
 * a cached host file, start an activity and release waiting latches on failure, send a bundle over
 * a service channel, and fan screen broadcasts out to monitors. Others update car and location
 * facts, take a once-a-day snapshot of permission and switch states, store fence events and handle
 * timer triggers. The task keeps no state between runs beyond what its targets hold.
 */
package com.oplus.sdp.events;

import android.content.Context;
import android.content.Intent;
import android.icu.util.Calendar;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.window.layout.SidecarWindowBackend;
import androidx.window.layout.WindowLayoutInfo;

import com.heytap.mspsdk.log.MspLog;
import com.heytap.mspsdk.proxy.PreConnectCoreInterceptor;
import com.oplus.app.OplusAppEnterInfo;
import com.oplus.carlink.controlsdk.ServiceConnector;
import com.oplus.metis.v2.factstore.FactCollectorFacade;
import com.oplus.metis.v2.ontology.KnowledgeManager;
import com.oplus.metis.v2.util.AppConfigUtil;
import com.oplus.sdp.appinstall.AppEnterObserver;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.tracking.AtomAgentConfig;
import com.oplus.sdp.callback.FenceFormatter;
import com.oplus.sdp.capability.Checkable;
import com.oplus.sdp.capability.Switchable;
import com.oplus.sdp.entity.SmartCar;
import com.oplus.sdp.cell.CurrentLocationDataCollector;
import com.oplus.sdp.chatty.EventReporter;
import com.oplus.sdp.collector.RefreshTask;
import com.oplus.sdp.collector.TodayDescriptionCollector;
import com.oplus.sdp.collector2.CollectorTask;
import com.oplus.sdp.collector3.CarLinkDataCollector;
import com.oplus.sdp.collector3.LocationSwitchCollector;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.crypto.PreferenceUtils;
import com.oplus.sdp.crypto2.SceneManager;
import com.oplus.sdp.dao2.DeviceDao;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.entity.FenceEvent;
import com.oplus.sdp.fence.BaseFenceEvent;
import com.oplus.sdp.fire.FireCause;
import com.oplus.sdp.schedule.FireScheduler;
import com.oplus.sdp.ipcproxy.InvocationRequest;
import com.oplus.sdp.location2.LocationSwitchEvent;
import com.oplus.sdp.lock.LockHolder;
import com.oplus.sdp.log2.CacheFileHelper;
import com.oplus.sdp.log2.CacheFiles;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.logcache.LogFacade;
import com.oplus.sdp.metisstats.MetisStatistics;
import com.oplus.sdp.permission.PermissionModule;
import com.oplus.sdp.persistence.ContextAwarePersistent;
import com.oplus.sdp.to.RuleNodeUtil;
import com.oplus.sdp.screen.AndroidScreenAbility;
import com.oplus.sdp.screenability.ScreenMonitor;
import kotlin.text.StringsKt;
import com.oplus.sdp.timer.TimerEventDispatcher;
import com.oplus.sdp.timing.TimerRecord;
import com.oplus.sdp.scheduler.Timer;
import com.oplus.sdp.worker.OntologyUtils;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.utrace.hlog.HLogTestUtils;
import com.oplus.utrace.hlog.ULoggerImpl;
import com.oplus.utrace.sdk.UTrace;
import com.oplus.utrace.sdk.UTraceContext;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 按 {@link #kind} 分派执行的任务，{@link #payload} 与 {@link #extra} 为对应分支使用的两个参数。
 */
public final class DispatchTask implements Runnable {
    /**
     * Codes 0 to 13 each select their own branch; 14 and every other value, including negatives,
     * fall through to the trace-tag branch.
     */
    public final int kind;
    public final Object payload;
    public final Object extra;

    /**
     * Nothing is checked here, so a payload or extra of the wrong type for the chosen kind only
     * fails with a ClassCastException when run executes.
     */
    public DispatchTask(int kind, Object payload, Object extra) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Delivers the new layout to the wrapper's callback on whatever thread executes
                // this task, after both values are checked to be non-null.
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper wrapper =
                        (SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) this.payload;
                final WindowLayoutInfo newLayoutInfo = (WindowLayoutInfo) this.extra;
                Intrinsics.checkNotNullParameter(wrapper, "this$0");
                Intrinsics.checkNotNullParameter(newLayoutInfo, "$newLayoutInfo");
                wrapper.getCallback().accept(newLayoutInfo);
                return;
            }
            case 1: {
                SceneManager sceneManager = (SceneManager) this.payload;
                String eventName = (String) this.extra;
                // Calling getClass on the target acts only as a null check: a null target throws
                // NullPointerException before any work. Later branches use the same pattern.
                sceneManager.getClass();
                // The single event name is wrapped in a one-element set because registerAppKeys
                // takes a collection of names.
                HashSet eventNames = new HashSet();
                eventNames.add(eventName);
                sceneManager.registerAppKeys(eventNames, true);
                return;
            }
            case 2: {
                String host = (String) this.payload;
                final Context ctx = (Context) this.extra;
                final ReentrantReadWriteLock reentrantReadWriteLock = LockHolder.lock;
                // A null host means there is nothing to delete, and the branch returns quietly.
                if (host != null) {
                    final String str = CacheFileHelper.toFileName(host);
                    final File file = CacheFiles.resolveFile(ctx, str);
                    if (file.exists()) {
                        // The result of delete is ignored, so a file that cannot be removed stays
                        // in place with nothing logged.
                        file.delete();
                    }
                }
                return;
            }
            case 3: {
                PreConnectCoreInterceptor preConnectCoreIntercept = (PreConnectCoreInterceptor) this.payload;
                InvocationRequest request = (InvocationRequest) this.extra;
                preConnectCoreIntercept.getClass();
                try {
                    // The request records one marker before the start and another on failure, so
                    // its trace shows whether startActivity threw.
                    request.record("startActReal");
                    preConnectCoreIntercept.startActivity(request);
                } catch (Exception e) {
                    request.record("startActivityEpt");
                    e.printStackTrace();
                    MspLog.e("PreConnectCoreInterceptor", e);
                    // 启动失败时释放所有仍在等待的 latch
                    Collection<CountDownLatch> values =
                            preConnectCoreIntercept.latchHolder.latches.values();
                    if (!values.isEmpty()) {
                        for (CountDownLatch countDownLatch : values) {
                            if (countDownLatch.getCount() > 0L) {
                                countDownLatch.countDown();
                            }
                        }
                    }
                    MspLog.iIgnore("PreConnectCoreInterceptor",
                            "start Activity error latch countDown()");
                }
                return;
            }
            case 4: {
                ServiceConnector.Channel session = (ServiceConnector.Channel) this.payload;
                Bundle bundle = (Bundle) this.extra;
                session.getClass();
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // A RemoteException from the remote side is logged and swallowed, so the
                    // caller never sees the failure and the bundle is not resent.
                    session.service.send(bundle);
                } catch (RemoteException e) {
                    Logger2.log("ServiceConnector", "RemoteException " + e);
                }
                return;
            }
            case 5: {
                Intent intent = (Intent) this.payload;
                AndroidScreenAbility screenAbility = (AndroidScreenAbility) this.extra;
                List<String> list = AndroidScreenAbility.SCREEN_EVENT_ACTIONS;
                Intrinsics.checkNotNullParameter(intent, "$intent");
                Intrinsics.checkNotNullParameter(screenAbility, "this$0");
                final String action = intent.getAction();
                // An intent without an action is ignored, and an action other than the three below
                // is only logged.
                if (action != null) {
                    String msg = "onReceive action " + action;
                    Intrinsics.checkNotNullParameter(msg, "msg");
                    LogFacade.debug("DataCollector_AndroidScreenAbility", msg);
                    // The switch matches on the action's hash first, and equals then confirms the
                    // exact string because different strings can share a hash.
                    switch (action.hashCode()) {
                        case -2128145023:
                            if (action.equals("android.intent.action.SCREEN_OFF")) {
                                // Monitors are notified in list order, and one that throws stops
                                // the rest from being notified.
                                for (ScreenMonitor screenMonitor : screenAbility.monitors) {
                                    screenMonitor.onScreenOff();
                                }
                            }
                            break;
                        case -1454123155:
                            if (action.equals("android.intent.action.SCREEN_ON")) {
                                for (ScreenMonitor screenMonitor2 : screenAbility.monitors) {
                                    screenMonitor2.onScreenOn();
                                }
                            }
                            break;
                        case 823795052:
                            if (action.equals("android.intent.action.USER_PRESENT")) {
                                for (ScreenMonitor screenMonitor3 : screenAbility.monitors) {
                                    screenMonitor3.onUserPresent();
                                }
                            }
                            break;
                    }
                }
                return;
            }
            case 6: {
                Void result = (Void) this.payload;
                CarLinkDataCollector carCollector = (CarLinkDataCollector) this.extra;
                Intrinsics.checkNotNullParameter(carCollector, "this$0");
                SceneUtils.queryMetisValue("CarLinkDataCollector", "carUnbindCallback onResult:" + result);
                // The car record is read and written through the same fact client; if none exists
                // yet, a new one with the placeholder id carIdDefault is created so the unbind can
                // still be stored.
                SmartCar car = CarLinkDataCollector.toFactClient(carCollector).getHumanDao().getCar();
                if (car == null) {
                    car = new SmartCar();
                    car.carId = "carIdDefault";
                }
                // Unbinding clears both the car-model flag and the car-key flag whatever the
                // callback result was; the result is only logged.
                car.isCarModel = false;
                car.isBindCarKey = false;
                CarLinkDataCollector.toFactClient(carCollector).getHumanDao().setCar(car);
                return;
            }
            case 7: {
                BaseFenceEvent fenceEvent = (BaseFenceEvent) this.payload;
                LocationSwitchCollector switchCollector = (LocationSwitchCollector) this.extra;
                Intrinsics.checkNotNullParameter(fenceEvent, "$fenceEvent");
                Intrinsics.checkNotNullParameter(switchCollector, "this$0");
                final LocationSwitchEvent newLocationSwitchEvent;
                // Fence events of any other type leave this branch without doing anything.
                if (fenceEvent instanceof LocationSwitchEvent) {
                    newLocationSwitchEvent = (LocationSwitchEvent) fenceEvent;
                } else {
                    newLocationSwitchEvent = null;
                }
                if (newLocationSwitchEvent != null) {
                    // The previous state is read only when the device DAO exists, and a missing
                    // value counts as false. With no DAO it stays null, which later blocks the
                    // immediate location collection.
                    Boolean beforeIsLocationEnabled = null;
                    if (switchCollector.electricDeviceDao != null) {
                        beforeIsLocationEnabled = OntologyUtils.getBooleanDataTypeObject(
                                DeviceDao.findDeviceIndividual("HostDevice"),
                                "isLocationEnabled"
                        );
                        if (beforeIsLocationEnabled == null) {
                            beforeIsLocationEnabled = false;
                        }
                    }
                    // Event id 2 means enabled; every other id is treated as disabled.
                    final boolean enabled = newLocationSwitchEvent.eventId == 2;
                    SceneUtils.queryMetisInt("LocationSwitchCollector",
                            ValueUtils.concatBoolean("onReceive isLocationEnabled:  ", enabled));
                    final com.oplus.sdp.worker.BaseFactDao ontologyUtils = switchCollector.electricDeviceDao;
                    if (ontologyUtils != null) {
                        OntologyUtils.updateDataTypeObject(
                                DeviceDao.findDeviceIndividual("HostDevice"),
                                "isLocationEnabled",
                                Boolean.valueOf(enabled));
                        ontologyUtils.fire();
                    }
                    // 定位开关由关变开时立即采集一次当前位置
                    if (beforeIsLocationEnabled != null && !beforeIsLocationEnabled) {
                        if (enabled) {
                            SceneUtils.queryMetisInt("LocationSwitchCollector",
                                    "currentLocationCollector collect!!");
                            final CurrentLocationDataCollector collector = FactCollectorFacade.Companion.getInstance()
                                    .getCurrentLocationCollector();
                            // The facade may have no current-location collector, in which case no
                            // collection happens.
                            if (collector != null) {
                                DataCollector.start(collector);
                            }
                        }
                    }
                }
                return;
            }
            case 8: {
                OplusAppEnterInfo appInfo = (OplusAppEnterInfo) this.payload;
                AppEnterObserver cb_app_installed_or_removed = (AppEnterObserver) this.extra;
                AppEnterObserver.Dispatcher.dispatch(appInfo, cb_app_installed_or_removed);
                return;
            }
            case 9: {
                PermissionModule.ModuleReceiver receiver = (PermissionModule.ModuleReceiver) this.payload;
                Intent intent = (Intent) this.extra;
                int broadcastResume = PermissionModule.ModuleReceiver.DEFAULT_FLAG;
                receiver.getClass();
                String action = intent.getAction();
                // A missing action throws NullPointerException here rather than being ignored.
                action.getClass();
                if (action.equals("oplus.metis.action.ACTION_GET_OTHER_MODULE_PERMISSION")) {
                    SceneUtils.queryMetisValue("PermissionModule", "onReceive ACTION_GET_OTHER_MODULE_PERMISSION !");
                    long getPermissionStatusLastTimestamp =
                            PreferenceUtils.getLong2(receiver.module.context, "get_permission_status_last_timestamp", 0L);
                    Calendar calendar = Calendar.getInstance();
                    // Calendar fields 11, 12 and 13 are hour of day, minute and second, so this
                    // gives today at 12:30:00 local time. Milliseconds keep their current value,
                    // and dividing by 1000 drops them, so the result in seconds is the same at any
                    // time of the day.
                    calendar.set(11, 12);
                    calendar.set(12, 30);
                    calendar.set(13, 0);
                    long currentPermissionTimestamp =
                            calendar.getTimeInMillis() / 1000;
                    // 每天只统计一次
                    if (getPermissionStatusLastTimestamp >= currentPermissionTimestamp) {
                        SceneUtils.queryMetisValue("PermissionModule", "already get permission status today!");
                    } else {
                        SceneUtils.queryMetisValue("PermissionModule", "get permission status!");
                        // The stamp is stored before the counts are updated, so if the loop
                        // throws, today's snapshot is still marked as done.
                        PreferenceUtils.putLong2(receiver.module.context,
                                "get_permission_status_last_timestamp", currentPermissionTimestamp);
                        String[] permissionNames = new String[receiver.module.notGrantDaysMap.size()];
                        int[] moff = new int[receiver.module.notGrantDaysMap.size()];
                        int[] pdays = new int[receiver.module.notGrantDaysMap.size()];
                        // flag starts at -1 and is incremented before each write, so the arrays
                        // fill from index 0 to size-1 in key-set iteration order.
                        int flag = -1;
                        for (String key : (Set<String>) receiver.module.notGrantDaysMap.keySet()) {
                            Switchable switchable = (Switchable)
                                    receiver.module.notGrantDaysMap.get(key);
                            int startDay = 0;
                            // A permission that is still off adds one to its stored day count, and
                            // one that is on resets it to 0. Example: a stored 3 that is still off
                            // becomes 4.
                            if (!switchable.isEnabled()) {
                                startDay = PreferenceUtils.getInt2(receiver.module.context, 0, key) + 1;
                            }
                            PreferenceUtils.putInt2(receiver.module.context, startDay, key);
                            flag++;
                            permissionNames[flag] = switchable.getLabel();
                            moff[flag] = startDay;
                            // Every permission entry gets 1 in this third array while the switch
                            // branch writes 0, so the two snapshots pass different values here to
                            // updateDaysInRdf.
                            pdays[flag] = 1;
                        }
                        PermissionModule.updateDaysInRdf(receiver.module, permissionNames, moff, pdays, receiver.module.notGrantDaysMap.size());
                        // Once the day counts are written, a refresh task is queued and the device
                        // DAO fires.
                        EventHubBus.INSTANCE.execute(new RefreshTask(1));
                        receiver.module.electricDeviceDao.fire();
                    }
                } else if (action.equals("oplus.metis.action.ACTION_GET_OTHER_MODULE_SWITCH")) {
                    SceneUtils.queryMetisValue("PermissionModule", "onReceive ACTION_GET_OTHER_MODULE_SWITCH !");
                    long getSwitchStatusLastTimestamp =
                            PreferenceUtils.getLong2(receiver.module.context, "get_switch_status_last_timestamp", 0L);
                    Calendar calendar = Calendar.getInstance();
                    // This is the same cutoff computation as above but at 12:00:00, with its own
                    // stored stamp, so the switch snapshot is limited to once per day separately
                    // from the permission snapshot.
                    calendar.set(11, 12);
                    calendar.set(12, 0);
                    calendar.set(13, 0);
                    long currentSwitchTimestamp =
                            calendar.getTimeInMillis() / 1000;
                    // 每天只统计一次
                    if (getSwitchStatusLastTimestamp >= currentSwitchTimestamp) {
                        SceneUtils.queryMetisValue("PermissionModule", "already get switch status today!");
                    } else {
                        SceneUtils.queryMetisValue("PermissionModule", "get switch status!");
                        PreferenceUtils.putLong2(receiver.module.context,
                                "get_switch_status_last_timestamp", currentSwitchTimestamp);
                        String[] switchNames =
                                new String[receiver.module.switchOffDaysMap.size()];
                        int[] offDays =
                                new int[receiver.module.switchOffDaysMap.size()];
                        int[] sdays =
                                new int[receiver.module.switchOffDaysMap.size()];
                        int flag = -1;
                        for (String key : (Set<String>) receiver.module.switchOffDaysMap.keySet()) {
                            SceneUtils.queryMetisValue("PermissionModule", AlgorithmNames.concatStrings(" switch key:", key));
                            Checkable checkable = (Checkable)
                                    receiver.module.switchOffDaysMap.get(key);
                            int startDay = 0;
                            // The counting rule matches the permission one: an unchecked switch
                            // adds one day to its stored count, and a checked one resets it to 0.
                            if (!checkable.isChecked()) {
                                startDay = PreferenceUtils.getInt2(receiver.module.context, 0, key) + 1;
                                SceneUtils.queryMetisValue("PermissionModule", FenceFormatter.format("key :", key, " switch day:", startDay));
                            }
                            PreferenceUtils.putInt2(receiver.module.context, startDay, key);
                            flag++;
                            switchNames[flag] = checkable.getLabel();
                            offDays[flag] = startDay;
                            sdays[flag] = 0;
                        }
                        PermissionModule.updateDaysInRdf(receiver.module, switchNames, offDays, sdays, receiver.module.switchOffDaysMap.size());
                        // The switch snapshot queues a CollectorTask instead of the RefreshTask
                        // used for permissions.
                        EventHubBus.INSTANCE.execute(new CollectorTask(4));
                        receiver.module.electricDeviceDao.fire();
                    }
                }
                return;
            }
            case 10: {
                ContextAwarePersistent persistent = (ContextAwarePersistent) this.payload;
                FenceEvent ev = (FenceEvent) this.extra;
                // Inserts are serialized on the database object, so they do not interleave with
                // other code that locks the same object.
                synchronized (persistent.database) {
                    SceneUtils.queryMetisValue("ContextAwarePersistent", "insertFenceEvent");
                    try {
                        // A failed insert is logged with its message and dropped; the event is not
                        // retried.
                        persistent.database.getFenceEventDao().insert(ev);
                    } catch (Exception e) {
                        SceneUtils.updateMetisValue("ContextAwarePersistent",
                                "insertFenceEvent fail:" + e.getMessage());
                    }
                    return;
                }
            }
            case 11: {
                Timer timer = (Timer) this.payload;
                Timer.Event triggerType = (Timer.Event) this.extra;
                TimerEventDispatcher dispatcher = TimerEventDispatcher.instance;
                Intrinsics.checkNotNullParameter(timer, "$timer");
                Intrinsics.checkNotNullParameter(triggerType, "$triggerType");
                // The record is looked up by timer id, and a timer that is no longer active finds
                // null, so its trigger is ignored.
                TimerRecord timerHolder = TimerEventDispatcher.activeTimers.get(timer.id);
                SceneUtils.queryMetisInt("TimerTriggerManager", "panta-sugg-", "onTriggered, triggerType " + triggerType + ", period = " + timer.period + ", timer[" + timer.ruleName + "] cache timer holder => " + timerHolder);
                if (timerHolder != null) {
                    // A record with a blank rule key has nothing to fire, so it is released
                    // instead.
                    if (!StringsKt.isBlank(timerHolder.getRuleKey())) {
                        timerHolder.state.triggerType = triggerType;
                        if (timer.throttled) {
                            // Throttled timers whose rule key prefix is the shortcuts package
                            // first refresh today's description and then fire at once through
                            // emergencyFire, bypassing the delay.
                            if (Intrinsics.areEqual("com.coloros.shortcuts", RuleNodeUtil.keyPrefix(timerHolder.getRuleKey()))) {
                                DataCollector todayCollector = FactCollectorFacade.Companion.getInstance().getTodayDescriptionCollector();
                                if (todayCollector instanceof TodayDescriptionCollector) {
                                    ((TodayDescriptionCollector) todayCollector).updateTodayDescription();
                                }
                                KnowledgeManager.getInstance().emergencyFire(new FireCause(2, "TimerTriggerManager", timerHolder.getRuleKey()));
                            } else {
                                FireScheduler handlerHelper = FireScheduler.Holder.instance;
                                long delayMills = AppConfigUtil.loadApplicationConfiguration().getTimerTriggerFireDelayMills();
                                // 已有待执行的 fire 任务时不再重复投递
                                if (handlerHelper.handler.hasCallbacks(handlerHelper.timerFireTask)) {
                                    SceneUtils.queryMetisValue("JenaHandlerHelper", "Already has fire task, return");
                                    MetisStatistics.scheduleStatisticTask("ignore_fire_count");
                                } else {
                                    handlerHelper.handler.postDelayed(handlerHelper.timerFireTask, delayMills);
                                }
                            }
                        } else {
                            // Timers that are not throttled fire immediately on every trigger.
                            KnowledgeManager.getInstance().fire(new FireCause(2, "TimerTriggerManager", timerHolder.getRuleKey()));
                        }

                        // Statistics are counted and uploaded for every trigger with a non-blank
                        // rule key, whether its fire ran, was delayed or was skipped.
                        MetisStatistics.scheduleStatisticTask("timer_trigger_count");
                        String triggerRuleName = timer.ruleName;
                        Logger2.log("MetisStatistics",
                                AlgorithmNames.concatStrings("Upload metis timer trigger statistic data, ruleName = ", triggerRuleName));
                        HashMap paramsMap = new HashMap();
                        paramsMap.put("rule_name", triggerRuleName);
                        AtomAgentConfig.upload(SdpApplication.instance, "10750101", "timer_trigger_fire", paramsMap);
                    } else {
                        TimerEventDispatcher releasingDispatcher = TimerEventDispatcher.instance;
                        // The record is released only; no fire or statistics happen for this
                        // trigger.
                        TimerEventDispatcher.releaseTimer(timerHolder);
                    }
                }
                return;
            }
            case 12:
                ((EventReporter) this.payload).flush((Context) this.extra);
                return;
            case 13:
                HLogTestUtils.startLogWriterThread((CountDownLatch) this.payload, (ULoggerImpl) this.extra);
                return;
            case 14:
            default:
                // Reached for 14 and any unlisted kind, so the payload must then be a
                // UTraceContext, otherwise a ClassCastException follows.
                UTrace.addTraceTags((UTraceContext) this.payload, (Map) this.extra);
                return;
        }
    }
}
