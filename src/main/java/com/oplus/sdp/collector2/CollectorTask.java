/*
 * Runnable that runs one of several background jobs, chosen by the integer id given at
 * construction. The jobs are: starting and polling the app and activity switch collectors, asking
 * the alarm-clock adapter for the morning-broadcast switch again, enabling schedule and meeting
 * queries, firing the knowledge manager's emergency task, resetting the daily permission-intent
 * flag, registering the cell-info listener, checking how fresh each Alipay entry is, rebinding the
 * scene service, or throwing a simulated exception. Each case calls into shared singletons and
 * returns, and an id outside 0 to 8 does nothing. The task holds no state besides its id, so one
 * instance can be run many times.
 */
package com.oplus.sdp.collector2;

import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.oplus.metis.v2.factstore.FactCollectorFacade;
import com.oplus.metis.v2.factstore.FactStore;
import com.oplus.metis.v2.factstore.datacollect.sceneawareness.location.CellInfoData;
import com.oplus.metis.v2.factstore.datacollect.userprofile.ScheduleDataCollector;
import com.oplus.metis.v2.ontology.KnowledgeManager;
import com.oplus.metis.v2.permission.broadcast.SendPermissionIntent;
import com.oplus.metis.v2.thirdparty.alarmclock.AlarmClockAdapter;
import com.oplus.metis.v2.thirdparty.alipay.AlipayAdapter;
import com.oplus.metis.v2.util.AppConfigUtil;
import com.oplus.sdp.appinstall.ActivitySwitchListDataCollector;
import com.oplus.sdp.appinstall.AppSwitchListDataCollector;
import com.oplus.sdp.callback.Joiner;
import com.oplus.sdp.cell.CellFenceCollector;
import com.oplus.sdp.contextrecommend.ContextRecommendManager;
import com.oplus.sdp.dispatch.BuilderUtils;
import com.oplus.sdp.text.StringHelper;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.executor.TaskExecutor;
import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import com.oplus.sdp.logcache.LogFacade;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.opush.OpushCompensateSender;
import com.oplus.sdp.opushclient.OpushClient;
import com.oplus.sdp.opushdata.CompensateRequest;
import com.oplus.sdp.permission.PermissionFlags;
import com.oplus.sdp.sceneservice.BindSceneServiceHelper;
import com.oplus.sdp.crypto.ErrorCodes;
import com.oplus.sdp.crypto.TrackUtils;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.utrace.hlog.HLogTestUtils;
import com.oplus.utrace.sdk.UTraceContext;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CollectorTask implements Runnable {
    /**
     * Selects the branch taken in run; it cannot change after construction.
     */
    public final int taskId;

    public CollectorTask(int i) {
        this.taskId = i;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                Logger2.debug("FactStoreImpl", "AppSwitchListDataCollector  collect22 ");
                // The same bundle, with both monitor flags on, is passed to each collector's
                // collect call below.
                Bundle bundle = new Bundle();
                bundle.putBoolean("app_enable_connect_monitor", true);
                bundle.putBoolean("activity_enable_connect_monitor", true);
                FactCollectorFacade.Companion companion = FactCollectorFacade.Companion;
                AppSwitchListDataCollector appSwitchListDataCollector = companion.getInstance().getAppSwitchListDataCollector();
                // Each collector is started only if its started flag is false, and always before
                // collect, so a repeated run does not start it twice.
                if (!appSwitchListDataCollector.started) {
                    appSwitchListDataCollector.start();
                }
                ActivitySwitchListDataCollector activitySwitchListDataCollector = companion.getInstance().getActivitySwitchListDataCollector();
                if (!activitySwitchListDataCollector.started) {
                    activitySwitchListDataCollector.start();
                }
                appSwitchListDataCollector.collect(bundle);
                activitySwitchListDataCollector.collect(bundle);
                return;
            case 1:
                Logger2.debug("BreenoIsMorningBroadcastSwitchOnDataCollector", "panta-sugg-", " system is awake! requestMorningBroadcastSwitch again.");
                AlarmClockAdapter.INSTANCE.requestMorningBroadcastSwitch();
                return;
            case 2:
                // Reading the field makes sure the holder class is initialised.
                int classInit = ScheduleDataCollector.Holder.INIT;
                ScheduleDataCollector.isAllowQuery = true;
                FactStore.holder.getInstance().onScheduleQueryAllowed();
                ScheduleDataCollector collector = ScheduleDataCollector.INSTANCE;
                collector.getScheduleAndStore();
                collector.getMeetingAndStore();
                return;
            case 3:
                Logger2.debug("JenaHandlerHelper", "do mEmergencyFireTask");
                KnowledgeManager.getInstance().emergencyFire();
                return;
            case 4:
                int i = PermissionFlags.DEFAULT_FLAG;
                SendPermissionIntent.getInstance().setSendSwitchIntentToday(false);
                return;
            case 5:
                Lazy<ContextRecommendManager> contextRecommendManager = ContextRecommendManager.instance;
                CopyOnWriteArrayList<CellInfoData> cellInfoCache = CellFenceCollector.INSTANCE.getCellInfoCache();
                // The daily upload cap is reloaded from the application configuration every time
                // this case runs, and the city is refreshed before the listener is registered.
                CellFenceCollector.INSTANCE.setDailyUploadLimit(AppConfigUtil.loadApplicationConfiguration().getMetroCellHitMaxUploadCount());
                CellFenceCollector.INSTANCE.refreshCity();
                Logger2.info("CellFenceCollect", "registerCellInfoListener");
                Object result;
                // Any throwable from registration is caught and turned into a Result failure,
                // including a failed TelephonyManager lookup or cast, so the task logs it and
                // returns instead of failing. Callbacks are delivered on TaskExecutor.INSTANCE.
                try {
                    ((TelephonyManager) CellFenceCollector.INSTANCE.getTelephonyManagerLazy().getValue()).registerTelephonyCallback(TaskExecutor.INSTANCE, CellFenceCollector.INSTANCE.getCellInfoListener());
                    result = Unit.INSTANCE;
                } catch (Throwable e) {
                    result = ResultKt.createFailure(e);
                }
                Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
                if (error != null) {
                    Logger2.error("CellFenceCollect", StringHelper.concat("registerCellInfoListener fail: ", error));
                    error.printStackTrace();
                }
                return;
            case 6:
                AlipayAdapter.TimerTaskReceiver timerTask = AlipayAdapter.TimerTaskReceiver.INSTANCE;
                // Each cache entry maps a string key to a last-receive time in milliseconds, and
                // the service provider, type and instance id are all derived from that key.
                for (Map.Entry entry : AlipayAdapter.mLastReceiveTimeCache.entrySet()) {
                    Object rawKey = entry.getKey();
                    Intrinsics.checkNotNullExpressionValue(rawKey, "<get-key>(...)");
                    String entryKey = (String) rawKey;
                    Object value = entry.getValue();
                    Intrinsics.checkNotNullExpressionValue(value, "<get-value>(...)");
                    long longValue = ((Number) value).longValue();
                    long currentTimeMillis = System.currentTimeMillis();
                    AlipayAdapter alipayAdapter = AlipayAdapter.INSTANCE;
                    String serviceProvider = alipayAdapter.getServiceProvider(entryKey);
                    String serviceType = alipayAdapter.getServiceType(entryKey);
                    String serviceInstanceId = alipayAdapter.getServiceInstanceId(entryKey);
                    // The interval is looked up by provider and type only. A null interval skips
                    // both interval branches and falls through to the final debug log.
                    Long timeInterval = alipayAdapter.getTimeInterval(alipayAdapter.getKey(serviceProvider, serviceType));
                    String msg = ValueUtils.newStringBuilder("TimerTaskReceiver onReceive ").append(alipayAdapter.getKey(serviceProvider, serviceType)).toString();
                    Intrinsics.checkNotNullParameter(msg, "msg");
                    LogFacade.debug("DataCollector_AlipayAdapter", msg);
                    // The branches run from oldest to newest. With an interval of 60000, an
                    // elapsed time of 200000 requests compensation (at least 180000), 100000 only
                    // retries the connection (above 60000), and 50000 just logs. Any elapsed time
                    // above 14400000 reports an error, whatever the interval.
                    long elapsed = currentTimeMillis - longValue;
                    if (elapsed > 14400000L) {
                        Logger2.info("AlipayAdapter", Joiner.start("TimerTaskReceiver time:", currentTimeMillis, ", value:").append(longValue).toString());
                        Logger2.info("AlipayAdapter", StringHelper.concat("TimerTaskReceiver last date is 12 hour before.Key:", entryKey));
                        // The stale entry's compensate task is removed, and the error is reported
                        // with a trace context started for its provider and type.
                        alipayAdapter.removeCompensateTask(serviceProvider, serviceType, serviceInstanceId, null, null, false, null);
                        UTraceContext uTraceContext = alipayAdapter.startHead(serviceProvider, serviceType, null);
                        TrackUtils.reportError(Joiner.join(BuilderUtils.builderOf("serviceProvider = ", serviceProvider, ", serviceType = ", serviceType, ", serviceInstanceId = "), serviceInstanceId, ", not receive exited data"), ErrorCodes.NOT_RECEIVE_EXITED_DATA, uTraceContext, Boolean.TRUE);
                    } else if (timeInterval != null && elapsed >= timeInterval.longValue() * 3) {
                        LogFacade.info("DataCollector_AlipayAdapter", "TimerTaskReceiver onReceive requestCompensateData");
                        Intrinsics.checkNotNullParameter(serviceProvider, "serviceProvider");
                        Intrinsics.checkNotNullParameter(serviceType, "serviceType");
                        Intrinsics.checkNotNullParameter(serviceInstanceId, "serviceInstanceId");
                        Logger2.debug("OpushCompensate", "requestCompensateData:" + serviceProvider + "," + serviceType + "," + serviceInstanceId);
                        OpushCompensateSender.send(OpushClient.INSTANCE, new CompensateRequest(serviceProvider, serviceType, serviceInstanceId));
                    } else if (timeInterval != null && elapsed > timeInterval.longValue()) {
                        alipayAdapter.tryReconnectMCS(serviceProvider, serviceType, serviceInstanceId);
                    } else {
                        Logger2.debug("AlipayAdapter", "no need to tryReconnectMCS or requestCompensateData");
                    }
                }
                // This check runs after the loop. While any entry remains, the timer is started
                // again so this task runs again, and an empty cache stops the timer.
                if (!AlipayAdapter.mLastReceiveTimeCache.isEmpty()) {
                    AlipayAdapter.INSTANCE.startTimerTask();
                    return;
                } else {
                    Logger2.debug("AlipayAdapter", "TimerTaskReceiver onReceive all task is completed.");
                    AlipayAdapter.INSTANCE.stopTimerTask();
                    return;
                }
            case 7:
                Logger2.info("BindSceneServiceHelper", "re bindSceneService");
                BindSceneServiceHelper helper = BindSceneServiceHelper.INSTANCE;
                BindSceneServiceHelper.bindSceneService();
                return;
            case 8:
                // Whatever this throws escapes run uncaught.
                HLogTestUtils.throwSimulatedException();
                return;
            // Unknown ids return without effect.
            default:
                return;
        }
    }
}
