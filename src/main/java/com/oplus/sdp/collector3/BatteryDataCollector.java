/*
 * Collects battery level and charging state into the fact store. Each collect call registers a
 * receiver for battery and power connection broadcasts, then reads the sticky battery intent once.
 * It writes a timed BatteryState onto the host device individual, fires the electric device DAO
 * and copies the charging flag into CloseUtils. stopCollect unregisters the receiver, and the
 * Context and fact client come from lazy holders that are resolved on first use.
 */
package com.oplus.sdp.collector3;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.oplus.metis.v2.fact.MainFactClient;
import org.koin.core.component.KoinComponent;
import com.oplus.sdp.collector.DataCollector;
import kotlin.LazyKt;
import com.oplus.sdp.dao2.DeviceDao;
import org.koin.core.Koin;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import com.oplus.sdp.model.BatteryState;
import com.oplus.sdp.model.TimedValue;
import com.oplus.sdp.worker.OntologyUtils;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.upload2.UploadDataUtilKt;
import com.oplus.sdp.crypto.CloseUtils;

import java.util.ArrayList;
import java.util.List;

public final class BatteryDataCollector implements DataCollector, KoinComponent {

    /**
     * Created on the first collect and set back to null by stopCollect, so a later collect makes a
     * new receiver.
     */
    public BatteryReceiver receiver;
    public long lastFireTime;
    public int fireCount;
    public IntentFilter batteryFilter;

    public final Lazy context$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new BatteryContextProvider(this));

    public final Lazy mainFactClientLazy = LazyKt.lazy(MainFactClientSupplier.INSTANCE);

    public final MainFactClient getMainFactClient() {
        return (MainFactClient) mainFactClientLazy.getValue();
    }

    @Override
    public final int collect(Bundle params) {
        SceneUtils.queryMetisValue("BatteryDataCollector", " battery collect");
        if (this.batteryFilter == null) {
            this.batteryFilter = new IntentFilter();
        }
        IntentFilter batteryFilter = this.batteryFilter;
        if (batteryFilter != null) {
            batteryFilter.addAction("android.intent.action.BATTERY_CHANGED");
            batteryFilter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
            batteryFilter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
        }
        if (this.receiver == null) {
            this.receiver = new BatteryReceiver(this);
        }
        ((Context) this.context$delegate.getValue()).registerReceiver(this.receiver, this.batteryFilter, "com.oplus.metis.statfs.permission.BROADCAST", null, 2);

        // Sticky broadcast: returns the current battery state without a receiver.
        IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        // A null result skips all of the storing below, and collect still returns 0.
        Intent intent = ((Context) this.context$delegate.getValue()).registerReceiver(null, filter, 2);
        if (intent != null) {
            // Status 2 counts as charging; any other value, including the -1 default for a missing
            // extra, counts as not charging.
            boolean charging = intent.getIntExtra("status", -1) == 2;
            // Scales the raw level to a percentage with integer division: level 45 of scale 100
            // gives 45, level 3 of scale 4 gives 75, and level 1 of scale 3 gives 33.
            int intExtra = (intent.getIntExtra("level", -1) * 100) / intent.getIntExtra("scale", -1);
            SceneUtils.queryMetisValue("BatteryDataCollector", "storeBatteryStatus isCharging：" + charging + ",batteryValue:" + intExtra);
            // Level and charging share one timestamp, so both values describe the same reading.
            long currentTimeMillis = System.currentTimeMillis();
            BatteryState batteryState = new BatteryState();
            batteryState.level = new TimedValue<>(Integer.valueOf(intExtra), Long.valueOf(currentTimeMillis));
            batteryState.charging = new TimedValue<>(Boolean.valueOf(charging), Long.valueOf(currentTimeMillis));
            com.oplus.sdp.worker.BaseFactDao electricDeviceDao = getMainFactClient().getElectricDeviceDao();

            // Attaches the state to the host device individual through the hasBatteryState object
            // property.
            OntologyUtils.updateObjectTypeObject(DeviceDao.findDeviceIndividual("HostDevice"), "hasBatteryState", batteryState);

            // Fired after the state is written, using the power connected counter event name.
            electricDeviceDao.fire("power_connected_fire_count");
            CloseUtils.isCharging = charging;
        }
        return 0;
    }

    @Override
    public final void stopCollect(Bundle params) {
        // The null check makes a second stopCollect, or one that runs before any collect, do
        // nothing.
        if (this.receiver != null) {
            ((Context) this.context$delegate.getValue()).unregisterReceiver(this.receiver);
            this.receiver = null;
        }
    }

    @Override
    public final void init() {
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    /**
     * Fires the given event, then pushes the shop list property of the member benefits individual
     * to the cloud only when fireCount is at least 20 and fireIndex is at most 19. For example,
     * fireCount 20 with fireIndex 19 pushes, while fireIndex 20 does not. A missing list is sent
     * as an empty one, and lastFireTime is updated in every case.
     */
    public static final void recordFire$lambda$1(BatteryDataCollector batteryDataCollector, int fireIndex, long fireTime, String event) {
        batteryDataCollector.getMainFactClient().getElectricDeviceDao().fire(event);
        if (!(20 > batteryDataCollector.fireCount || fireIndex + 1 > 20)) {
            List<String> list = OntologyUtils.getListStringDataTypeObject(
                    batteryDataCollector.getMainFactClient().getMemberBenefitsServicesDao().individual, "hasOPPOShop");
            if (list == null) {
                list = new ArrayList<>();
            }
            UploadDataUtilKt.pushBenefitDataToCloud((Context) batteryDataCollector.context$delegate.getValue(), list);
        }
        batteryDataCollector.lastFireTime = fireTime;
    }

    /**
     * The one instance, created on first use; the fact collector facade starts and stops it.
     */
    public static BatteryDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final BatteryDataCollector INSTANCE = new BatteryDataCollector();
    }
}
