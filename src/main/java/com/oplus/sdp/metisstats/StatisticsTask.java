/*
 * Runs one of five jobs chosen by the int given at construction. Type 0 uploads the daily
 * statistics at most once per 24 hours, using the timestamp kept in DailyStatisticsRecorder's
 * preferences. Type 1 posts a startup task to the event hub, and type 2 queries user profile
 * labels over the DeepThinker bridge and stores them on the "User" individual. Type 3 fires the
 * knowledge manager and queues the "between_times_count" statistic task; any other value releases
 * the UTrace service connection.
 */
package com.oplus.sdp.metisstats;

import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.oplus.deepthinker.platform.server.IDeepThinkerBridge;
import com.oplus.deepthinker.sdk.app.deepthinkermanager.domainmanager.UserDomainManager;
import com.oplus.deepthinker.sdk.app.userprofile.labels.BatchODinLabels;
import com.oplus.deepthinker.sdk.app.userprofile.labels.ODinLabel;
import com.oplus.metis.OplusAppServicesManagerClient;
import com.oplus.metis.v2.factstore.datacollect.sceneawareness.location.fence.UserProfileLabelHolder;
import com.oplus.metis.v2.fact.FactManager;
import com.oplus.metis.v2.ontology.KnowledgeManager;
import com.oplus.metis.v2.util.AppConfigUtil;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.callback.FenceFormatter;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dao2.HumanDao;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.maintenance.StartupTask;
import com.oplus.sdp.model.UserLabelItem;
import com.oplus.sdp.tracking.AtomAgentConfig;
import com.oplus.utrace.sdk.internal.UTraceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class StatisticsTask implements Runnable {

    private final int taskType;

    public StatisticsTask(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public final void run() {
        final int type = this.taskType;
        switch (type) {
            case 0:
                SharedPreferences preferences = DailyStatisticsRecorder.getPreferences();
                long lastUpload = 0L;
                if (preferences != null) {
                    try {
                        // Reads the key that DailyStatisticsRecorder.setUploadTimestamp writes.
                        // Missing preferences or a missing key give 0, so the first run always
                        // uploads.
                        lastUpload = preferences.getLong("last_upload_timestamp", 0);
                    } catch (ClassCastException e) {
                        Logger2.warn("DailyStatisticsRecorder", "getUploadTimestamp fail due to ClassCastException");
                        lastUpload = 0L;
                    }
                }
                long currentTimeMillis = System.currentTimeMillis();
                long diff = currentTimeMillis - lastUpload;
                // Skips only when 0 <= diff <= 86,400,000 ms. A last upload 10 hours ago gives
                // 36,000,000 and returns; 25 hours ago gives 90,000,000 and uploads. A negative
                // diff, with the clock earlier than the stored time, also uploads.
                if (diff <= 24L * 60L * 60L * 1000L) {
                    if (diff >= 0L) {
                        return;
                    }
                }

                AtomAgentConfig.upload(SdpApplication.instance, "10750101", "metis_fact", DailyStatisticsRecorder.getAllDailyStatistic());
                // Clearing also removes last_upload_timestamp, because it lives in the same
                // preferences file. The commit runs synchronously, so the next call reads 0 and
                // its write-only-if-unset check stores the new time.
                DailyStatisticsRecorder.clearDailyStatistic();
                DailyStatisticsRecorder.setUploadTimestamp(currentTimeMillis);
                return;
            case 1:
                boolean enabled = OplusAppServicesManagerClient.enabled;
                // Posts a new StartupTask together with the process start time from the loaded
                // application configuration.
                EventHubBus.INSTANCE.post(new StartupTask(0), AppConfigUtil.loadApplicationConfiguration().getProcessStartTime());
                return;
            case 2:
                kotlin.Lazy<UserProfileLabelHolder> holderLazy = UserProfileLabelHolder.lazyInstance;
                UserProfileLabelHolder configStore = UserProfileLabelHolder.Companion.getInstance();
                // An empty query array is sent as odin_profile_extra.
                String[] queries = new String[0];
                UserDomainManager domainManager = configStore.executor;
                Map<String, ODinLabel> oDinLabelMap = null;
                BatchODinLabels batchODinLabels;
                try {
                    IDeepThinkerBridge bridge = domainManager.getBridge();
                    if (bridge != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("label_type", 3);
                        bundle.putStringArray("odin_profile_extra", queries);
                        domainManager.prepareArgs(bundle);
                        // The reply must contain a non-empty "query_result_user_profile" JSON
                        // string. Otherwise, and also when there is no bridge, on RemoteException
                        // or on malformed JSON, batchODinLabels ends null and nothing is stored.
                        BaseBundle result = bridge.sendCommand("ability_userprofile", "query_ODin_profile", bundle);
                        String profile;
                        if (result != null && result.containsKey("query_result_user_profile")
                                && !TextUtils.isEmpty(profile = result.getString("query_result_user_profile"))) {
                            Logger2.debug("UserDomainManager", "getBatchODinLabels:" + profile);
                            batchODinLabels = new com.google.gson.Gson().fromJson(profile, BatchODinLabels.class);
                        } else {
                            batchODinLabels = null;
                        }
                    } else {
                        batchODinLabels = null;
                    }
                } catch (RemoteException e) {
                    Logger2.error("UserDomainManager", "getBatchODinLabels: RemoteException:" + e);
                    batchODinLabels = null;
                } catch (JsonSyntaxException e) {
                    Logger2.error("UserDomainManager", "getBatchODinLabels: JsonSyntaxException:" + e);
                    batchODinLabels = null;
                }
                if (batchODinLabels != null) {
                    oDinLabelMap = batchODinLabels.getODinLabelMap();
                }
                HumanDao humanDao = FactManager.getInstance().getMainFactClient().getHumanDao();
                List<UserLabelItem> labelItems = new ArrayList<>();
                // A null map skips both the DAO update and fire; a non-null empty map still runs
                // them with an empty list.
                if (oDinLabelMap != null) {
                    for (Map.Entry<String, ODinLabel> entry : oDinLabelMap.entrySet()) {
                        ODinLabel label = entry.getValue();
                        UserLabelItem labelItem = new UserLabelItem();
                        String keyId = label.getKeyId();
                        int valueId = label.getValueId();
                        String message = FenceFormatter.format("keyId: ", keyId, ",valueId: ", valueId);
                        SceneUtils.queryMetisInt("DeepThinkerLabel", message);

                        // Each item keeps only the label's keyId and valueId; the map's keys are
                        // not used.
                        labelItem.keyId = keyId;
                        labelItem.valueId = valueId;
                        labelItems.add(labelItem);
                    }

                    // The "User" individual's hasODinLabel is replaced with the new list before
                    // humanDao.fire runs.
                    HumanDao.updateObjectTypeObject(HumanDao.getIndividualByIndividualName("User"), "hasODinLabel", labelItems);
                    humanDao.fire();
                }

                return;
            case 3:
                KnowledgeManager.getInstance().fire();
                // Queued through MetisStatistics.scheduleStatisticTask, so it runs later on
                // TaskExecutor.
                MetisStatistics.scheduleStatisticTask("between_times_count");
                break;
            default:
                // Every type other than 0 to 3 ends here.
                UTraceManager.releaseServiceConnection();
                break;
        }
    }
}
