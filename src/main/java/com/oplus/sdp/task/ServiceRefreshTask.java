package com.oplus.sdp.task;

import android.content.Intent;
import android.os.Bundle;

import com.oplus.carlink.controlsdk.data.CarStatus;
import com.oplus.sdp.collector3.BluetoothDataCollector;
import com.oplus.sdp.collector3.CarLinkDataCollector;
import com.oplus.sdp.collector3.HeadsetCollector;
import com.oplus.sdp.collector3.WifiApStateCollector;
import com.oplus.sdp.dao2.HumanDao;
import com.oplus.sdp.entity.SmartCar;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.memory.MemoryRecommendationDataCollector;
import com.oplus.sdp.tasks.CompleteExecutorListener;
import com.oplus.sdp.taskapi.Task;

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
            default:
                SceneUtils.updateMetisValue(TAG, "no work for kind " + kind);
        }
    }
}
