package com.oplus.sdp.task;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.oplus.carlink.controlsdk.data.CarStatus;
import com.oplus.contextaware.intent.frameworks.drivers.db.entities.UserIntentListEntity;
import com.oplus.contextaware.sort.dtdecision.model.DtIntentDataManager;
import com.oplus.metis.v2.net.NetManager;
import com.oplus.metis.v2.net.member.MemberParams;
import com.oplus.metis.v2.net.member.MemberRequestTool;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.apprecommend2.ServiceIdAllocator;
import com.oplus.sdp.appinstall.SceneIdentifyDataCollector;
import com.oplus.sdp.collector3.BluetoothDataCollector;
import com.oplus.sdp.collector3.CarLinkDataCollector;
import com.oplus.sdp.collector3.HeadsetCollector;
import com.oplus.sdp.collector3.WifiApStateCollector;
import com.oplus.sdp.crypto.CloseUtils;
import com.oplus.sdp.dao2.HumanDao;
import com.oplus.sdp.decision.IntentDecisionService;
import com.oplus.sdp.entity.SmartCar;
import com.oplus.sdp.intent.UserIntentHolder;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.logging.AppLogger;
import com.oplus.sdp.memory.MemoryRecommendationDataCollector;
import com.oplus.sdp.push.DataUtil;
import com.oplus.sdp.tasks.CompleteExecutorListener;
import com.oplus.sdp.taskapi.Task;
import com.oppo.intelligent.security.client.AttestationRequest;

import java.util.HashMap;
import java.util.Map;

import kotlin.text.StringsKt;

/**
 * Work a collector or listener hands to an executor, chosen by kind; first and second must have
 * the types that kind expects.
 */
public final class ServiceRefreshTask implements Runnable {

    private static final String TAG = "ServiceRefreshTask";

    /** WifiManager.EXTRA_WIFI_AP_STATE and WIFI_AP_STATE_ENABLED. */
    private static final String EXTRA_WIFI_AP_STATE = "wifi_state";
    private static final int WIFI_AP_STATE_ENABLED = 13;

    public final int kind;

    public final Object first;

    public final Object second;

    public ServiceRefreshTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (kind) {
            case 4: {
                // The fill-guaranty processor's allocator learns the user's service habits: how
                // often each service id was clicked, summed over the intent click records.
                ServiceIdAllocator allocator = (ServiceIdAllocator) first;
                Map<String, Integer> counts = new HashMap<>();
                for (UserIntentListEntity record : UserIntentHolder.INSTANCE.getValue().getUserIntents()) {
                    if (record.getClickCount() > 0 && !record.getServiceId().isEmpty()) {
                        counts.merge(record.getServiceId(), record.getClickCount(), Integer::sum);
                    }
                }
                allocator.habitCounts.clear();
                allocator.habitCounts.putAll(counts);
                return;
            }
            case 5: {
                // The DT intent data manager starts: it binds the decision service the DT sort queries.
                ((DtIntentDataManager) first).serviceHolder.service = new IntentDecisionService();
                return;
            }
            case 6: {
                // A task finished successfully: its result goes to the success listener.
                Task task = (Task) first;
                CompleteExecutorListener listener = (CompleteExecutorListener) second;
                listener.listener.onSuccess(task.getResult());
                return;
            }
            case 8: {
                // Hotspot switched: the collector's store learns whether it is now on.
                Intent intent = (Intent) first;
                int state = intent.getIntExtra(EXTRA_WIFI_AP_STATE, -1);
                WifiApStateCollector.getFocusModeReceiver((WifiApStateCollector) second)
                        .setEnabled(state == WIFI_AP_STATE_ENABLED);
                return;
            }
            case 9: {
                Intent intent = (Intent) first;
                String action = intent.getAction();
                if (action != null) {
                    BluetoothDataCollector.Companion.handleConnectionEvent((BluetoothDataCollector) second, action, intent);
                }
                return;
            }
            case 10: {
                // The car link service answered with the current car's status: the car is stored
                // as the linked car (the unbind callback clears isCarModel again).
                CarStatus carStatus = (CarStatus) first;
                HumanDao humanDao = CarLinkDataCollector.toFactClient((CarLinkDataCollector) second).getHumanDao();
                SmartCar car = humanDao.getCar();
                if (car == null) {
                    car = new SmartCar();
                }
                if (carStatus.carId != null) {
                    car.carId = carStatus.carId;
                }
                car.isCarModel = true;
                humanDao.setCar(car);
                return;
            }
            case 11: {
                // Headset plugged or unplugged (or the periodic check): the current wired state is
                // sent to UMS.
                Intent intent = (Intent) first;
                HeadsetCollector collector = (HeadsetCollector) second;
                boolean plugEvent = Intent.ACTION_HEADSET_PLUG.equals(intent.getAction());
                int status = plugEvent ? (intent.getIntExtra("state", 0) == 1 ? 1 : 0)
                        : (collector.isWiredConnected() ? 1 : 0);
                collector.sendServiceMessage(status, plugEvent);
                return;
            }
            case 12: {
                // The delayed first collection: every memory scene is queried (each query does
                // nothing while its scene is switched off).
                MemoryRecommendationDataCollector collector = (MemoryRecommendationDataCollector) first;
                Bundle params = (Bundle) second;
                collector.queryHotelMemory(params);
                collector.queryGroupBuyingMemory(params);
                collector.querySceneSpotMemory(params);
                collector.queryMovieMemory(params);
                return;
            }
            case 14: {
                // The PID check timer went off: records of processes that are gone are dropped.
                ((SceneIdentifyDataCollector) second).checkRecordedPids();
                return;
            }
            case 16: {
                // A member event from the messenger (what 7000): its eventInfo JSON and messageId
                // are posted signed, like the other third-party requests; the client hears 7010
                // once the server answered and 7020 when the event could not be sent.
                String eventInfo = (String) first;
                String messageId = (String) second;
                HashMap<String, Object> eventMap;
                try {
                    eventMap = eventInfo == null ? null : new Gson().fromJson(eventInfo, HashMap.class);
                } catch (JsonSyntaxException e) {
                    SceneUtils.updateMetisValue(TAG, "member eventInfo is not JSON: " + e.getMessage());
                    MemberRequestTool.INSTANCE.sendMessenger(7020);
                    return;
                }
                MemberParams.Message message = new MemberParams.Message(eventMap, messageId);
                message.setRegisterToken(AppLogger.getString(SdpApplication.instance, "auth"));
                AttestationRequest request = NetManager.createAttestationRequest(CloseUtils.toJson(message));
                MemberParams memberParams = new MemberParams(message);
                memberParams.setCertList(request != null ? request.getCertList() : null);
                memberParams.setSign(request != null ? request.getSign() : null);
                memberParams.setTimestamp(request != null ? request.getTimestamp() : null);
                String collectMode = DataUtil.getSystemProperty("debug.metis.collect");
                String url = collectMode != null && StringsKt.equals(collectMode, "test", true)
                        ? "https://staging-api.example/v1/thirdParty/member/sendEvent"
                        : "https://api.example/v1/thirdParty/member/sendEvent";
                NetManager.postRequest(url, CloseUtils.toJson(memberParams), new NetManager.ResponseCallback() {
                    @Override
                    public void onSuccess(int responseCode, String responseData) {
                        SceneUtils.queryMetisValue(TAG, "member event responseData:" + responseData);
                        MemberRequestTool.INSTANCE.sendMessenger(7010);
                    }

                    @Override
                    public void onFailure(int responseCode, String responseData) {
                        SceneUtils.queryMetisValue(TAG, "member event errorCode:" + responseCode);
                        MemberRequestTool.INSTANCE.sendMessenger(7020);
                    }
                });
                return;
            }
            default:
                SceneUtils.updateMetisValue(TAG, "no work for kind " + kind);
        }
    }
}
