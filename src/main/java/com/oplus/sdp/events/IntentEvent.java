package com.oplus.sdp.events;

import android.content.Intent;

import com.oplus.sdp.collector3.BatteryDataCollector;
import com.oplus.sdp.crypto.CloseUtils;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.model.BatteryState;
import com.oplus.sdp.model.TimedValue;
import com.oplus.sdp.worker.OntologyUtils;

/**
 * A received broadcast handed to the event hub together with the component it is meant for;
 * {@link #type} tells which component handles it when the hub runs the event.
 * Type 6: a battery broadcast for the BatteryDataCollector.
 */
public final class IntentEvent implements Runnable {
    public final int type;
    public final Intent intent;
    public final Object target;

    public IntentEvent(int type, Intent intent, Object target) {
        this.type = type;
        this.intent = intent;
        this.target = target;
    }

    @Override
    public final void run() {
        if (type == 6) {
            handleBatteryIntent((BatteryDataCollector) target, intent);
            return;
        }
        SceneUtils.queryMetisValue("IntentEvent", "no handler for type " + type);
    }

    /**
     * BATTERY_CHANGED stores the level and charging state on the host device and asks the rules to
     * infer again; power connected counts one more charging start and records it as a fire of the
     * electric device; disconnected clears the charging flag.
     */
    public static void handleBatteryIntent(BatteryDataCollector collector, Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        if (action == null) {
            return;
        }
        long now = System.currentTimeMillis();
        switch (action) {
            case "android.intent.action.BATTERY_CHANGED": {
                boolean charging = intent.getIntExtra("status", -1) == 2;
                int scale = intent.getIntExtra("scale", -1);
                if (scale <= 0) {
                    return;
                }
                int level = (intent.getIntExtra("level", -1) * 100) / scale;
                BatteryState batteryState = new BatteryState();
                batteryState.level = new TimedValue<>(Integer.valueOf(level), Long.valueOf(now));
                batteryState.charging = new TimedValue<>(Boolean.valueOf(charging), Long.valueOf(now));
                OntologyUtils.updateObjectTypeObject(OntologyUtils.getIndividualByIndividualName("HostDevice"), "hasBatteryState", batteryState);
                // The rules over the battery see the new state on the next inference, as after collect's read.
                collector.getMainFactClient().getElectricDeviceDao().fire();
                CloseUtils.isCharging = charging;
                return;
            }
            case "android.intent.action.ACTION_POWER_CONNECTED": {
                int fireIndex = collector.fireCount;
                collector.fireCount = fireIndex + 1;
                CloseUtils.isCharging = true;
                BatteryDataCollector.recordFire$lambda$1(collector, fireIndex, now, "power_connected_fire_count");
                return;
            }
            case "android.intent.action.ACTION_POWER_DISCONNECTED":
                CloseUtils.isCharging = false;
                return;
            default:
                return;
        }
    }
}
