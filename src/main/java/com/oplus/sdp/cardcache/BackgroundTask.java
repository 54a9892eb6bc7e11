/*
 * Runs one of several unrelated background jobs, picked by the integer given to the constructor,
 * so one Runnable class carries many small jobs. Types 0 and 3 end the current process, 1 stamps
 * the daily statistics upload time, and 2 records the boot time in a system setting and in the
 * device fact store. Type 4 starts app recommendation collection, and 5 asks the deep-thinker
 * bridge for a payment-preference profile and posts a PaymentEvent on the event bus. Types 6 and 7
 * start sell-mode and app-services components, and any other type purges stored order times.
 */
package com.oplus.sdp.cardcache;

import android.content.ContentResolver;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.oplus.apprecommend.AppRecommendManager;
import com.oplus.apprecommend.datamanager.AppRecommendDecisionProvider;
import com.oplus.deepthinker.platform.server.IDeepThinkerBridge;
import com.oplus.deepthinker.sdk.app.ServiceHolder;
import com.oplus.deepthinker.sdk.app.userprofile.labels.PaymentPreference;
import com.oplus.metis.OplusAppServicesManagerClient;
import com.oplus.metis.v2.ContextAwareService;
import com.oplus.metis.v2.fact.FactManager;
import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.metis.v2.scene.SceneSimuContentProvider;
import com.oplus.sdp.appinstall.AlipayCollector;
import com.oplus.sdp.appinstall.BridgeConnector;
import com.oplus.sdp.appinstall.PaymentEvent;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.executor.TaskExecutor;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dao2.DeviceDao;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.ValueUtils;
import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.metisstats.DailyStatisticsRecorder;
import com.oplus.sdp.metisstats.MetisStatistics;
import com.oplus.sdp.config.ConfigBridge;
import com.oplus.sdp.persistence.ContextAwarePersistent;
import com.oplus.sdp.process.ProcessUtils;
import com.oplus.sdp.scenicorder.ScenicOrderAdapter;
import com.oplus.sdp.sellmode.ModeLifecycle;
import com.oplus.sdp.sellmode.SellModeV27Manager;
import com.oplus.sdp.sellmode.SellModeV34Manager;
import com.oplus.sdp.settings.SystemSettingsAccess;
import com.oplus.sdp.worker.OntologyUtils;

import java.util.HashMap;

public final class BackgroundTask implements Runnable {
    /**
     * Fixed at construction; run() switches on it each time, so one instance repeats the same job
     * on every run.
     */
    public final int type;

    public BackgroundTask(int i) {
        this.type = i;
    }

    @Override
    public final void run() {
        ModeLifecycle modeLifecycle;
        switch (this.type) {
            case 0:
                int i = AppRecommendDecisionProvider.DEFAULT_RESULT;
                // Sends the kill signal to this very process, so this case ends the app process
                // rather than just the task.
                android.os.Process.killProcess(android.os.Process.myPid());
                return;
            case 1:
                HashMap statistics = MetisStatistics.intentExitTimeMap;
                // Uses wall-clock time, not time since boot, so the stored upload stamp stays
                // comparable across reboots.
                DailyStatisticsRecorder.setUploadTimestamp(System.currentTimeMillis());
                return;
            case 2:
                int i2 = OplusAppServicesManagerClient.Holder.STATE;
                // Elapsed realtime counts milliseconds since boot, so a job run 45 seconds after
                // boot writes 45000 below.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                Context context = SdpApplication.instance;
                String valueOf = String.valueOf(elapsedRealtime);
                // A failure to write the setting is only logged, so the fact-store update below
                // still runs.
                try {
                    ContentResolver contentResolver = context.getContentResolver();
                    SystemSettingsAccess.valueProxy.setSystemStringValue(contentResolver, "new_device_scene_boot", valueOf);
                } catch (Exception e) {
                    Logger2.e("AppProviderSettingsValueProxy", CryptoHelper.appendExceptionMessage(e, ValueUtils.newStringBuilder("setSystemStringValue exception: ")));
                }
                MainFactClient mainFactClient = FactManager.getInstance().getMainFactClient();
                // Without a main fact client the boot time goes to the system setting only.
                if (mainFactClient != null) {
                    SceneUtils.queryMetisValue("OplusAppServicesManagerClient", ValueUtils.concatLong("setPowerOnTimestamp:", elapsedRealtime));
                    com.oplus.sdp.worker.BaseFactDao deviceDao = mainFactClient.getDeviceDao();
                    // getClass() on a null DAO throws NullPointerException here, before any fact
                    // is touched.
                    deviceDao.getClass();
                    // The same uptime value that went into the setting becomes the HostDevice
                    // individual's setupCompleteTime.
                    OntologyUtils.updateDataTypeObject(DeviceDao.findDeviceIndividual("HostDevice"), "setupCompleteTime", Long.valueOf(elapsedRealtime));
                    deviceDao.emergencyFire("boot_reg_period_false_count");
                    return;
                }
                return;
            case 3:
                Gson gson = ProcessUtils.gson;
                // Same effect as type 0: the current process is ended.
                android.os.Process.killProcess(android.os.Process.myPid());
                return;
            case 4:
                int i4 = ContextAwareService.fireDelayMs;
                AppRecommendManager.Companion.getINSTANCE().collect();
                return;
            case 5:
                AlipayCollector alipayCollector = AlipayCollector.INSTANCE;
                SdpApplication application = SdpApplication.instance;
                ServiceHolder serviceHolder = new ServiceHolder();
                ConfigBridge bridgeProvider = new ConfigBridge(SdpApplication.instance, TaskExecutor.executor, null);
                serviceHolder.connector = new BridgeConnector(bridgeProvider, 0);
                PaymentPreference paymentPreference = null;
                try {
                    // A null bridge skips the query, leaving the preference null.
                    IDeepThinkerBridge bridge = serviceHolder.getBridge();
                    if (bridge != null) {
                        Bundle bundle = new Bundle();
                        // The request bundle carries only open_id; the reply is read back from the
                        // query_result_user_profile key.
                        bundle.putInt("open_id", 20);
                        BaseBundle sendCommand = bridge.sendCommand("ability_userprofile", "query_specific_profile", bundle);
                        if (sendCommand != null && sendCommand.containsKey("query_result_user_profile")) {
                            String string = sendCommand.getString("query_result_user_profile");
                            if (!TextUtils.isEmpty(string)) {
                                Logger2.d("OpenLabelUtils", "getOpenLabel: success");
                                // The profile JSON is mapped straight onto PaymentPreference;
                                // malformed JSON raises JsonSyntaxException, which is caught
                                // below.
                                paymentPreference = (PaymentPreference) new Gson().fromJson(string, PaymentPreference.class);
                            }
                        }
                    }
                } catch (RemoteException e2) {
                    // Remote and parse failures are logged and leave the preference null, which is
                    // reported as a negative PaymentEvent below.
                    Logger2.error("OpenLabelUtils", Intrinsics.stringPlus("getOpenLabel: RemoteException:", e2));
                } catch (JsonSyntaxException e3) {
                    Logger2.error("OpenLabelUtils", Intrinsics.stringPlus("getOpenLabel: JsonSyntaxException:", e3));
                }
                // A null preference covers every failure path: no bridge, no result key, an empty
                // string or a caught exception; each posts PaymentEvent(false).
                if (paymentPreference == null) {
                    SceneUtils.queryMetisStatus("AlipayDataCollector", "result is null");
                    AlipayCollector alipayCollector2 = AlipayCollector.INSTANCE;
                    EventHubBus.INSTANCE.post(new PaymentEvent(false));
                    return;
                }
                SceneUtils.queryMetisValue("AlipayDataCollector", ValueUtils.newStringBuilder("result payment days: ").append(paymentPreference.getNumOfPaymentDay()).toString());
                // At least one payment day counts as positive: 0 days posts false, while 1 or 3
                // days post true.
                if (paymentPreference.getNumOfPaymentDay() >= 1) {
                    AlipayCollector alipayCollector3 = AlipayCollector.INSTANCE;
                    EventHubBus.INSTANCE.post(new PaymentEvent(true));
                    return;
                }
                AlipayCollector alipayCollector4 = AlipayCollector.INSTANCE;
                EventHubBus.INSTANCE.post(new PaymentEvent(false));
                return;
            case 6:
                int i5 = SceneSimuContentProvider.sceneSimuCode;
                // The manager is chosen by exact match on SdpApplication.processName: "V13.1.0"
                // selects the V27 manager, "V15.0.0" or "V15.0.1" the V34 manager, and any other
                // value leaves nothing to initialize.
                if (SdpApplication.processName.equals("V13.1.0")) {
                    modeLifecycle = SellModeV27Manager.SingletonHolder.instance;
                } else if (SdpApplication.processName.equals("V15.0.0") || SdpApplication.processName.equals("V15.0.1")) {
                    HashMap<Long, String> hashMap = SellModeV34Manager.SELL_MODE_STATES;
                    modeLifecycle = SellModeV34Manager.SingletonHolder.instance;
                } else {
                    modeLifecycle = null;
                }
                if (modeLifecycle != null) {
                    modeLifecycle.init();
                    return;
                }
                return;
            case 7:
                HashMap<Long, String> hashMap2 = SellModeV34Manager.SELL_MODE_STATES;
                OplusAppServicesManagerClient.initialize();
                return;
            // Every type outside 0 to 7, such as 8 or -1, lands here.
            default:
                ScenicOrderAdapter scenicOrderAdapter = ScenicOrderAdapter.INSTANCE;
                long currentTimeMillis = System.currentTimeMillis();
                ContextAwarePersistent contextAwarePersistent = ContextAwarePersistent.SingletonHolder.INSTANCE;
                // Drops order times older than 30 days.
                contextAwarePersistent.deleteOrderTime(currentTimeMillis - 2592000000L);
                return;
        }
    }
}
