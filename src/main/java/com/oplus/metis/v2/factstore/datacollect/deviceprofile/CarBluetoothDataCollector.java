package com.oplus.metis.v2.factstore.datacollect.deviceprofile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;

import com.oplus.metis.v2.fact.FactManager;
import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.dao2.VehicleDao;
import com.oplus.sdp.database.TaskRunnable;
import com.oplus.sdp.dispatch.DispatchTask;
import com.oplus.sdp.entity.ParkingEvent;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.executor.TaskExecutor;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.persistence.ContextAwarePersistent;

import java.util.HashSet;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * Watches Bluetooth connections to the user's car. A device counts as a car when its name was
 * saved before, its Bluetooth class is car audio, or its address is the car's known address.
 * Connecting and disconnecting set isCarBtConnect on the "MyVehicle" fact; on disconnecting, the
 * current location is asked for once and kept as the parking place that ParkingDataProvider
 * serves under observedUri.
 */
public final class CarBluetoothDataCollector implements DataCollector {
    private static final String TAG = "CarBluetoothDataCollector";
    private static final String PREFS_NAME = "car_bluetooth_data";
    private static final String KEY_CAR_NAMES = "car_names";

    public static final Uri observedUri = Uri.parse("content://com.oplus.metis.context.parking_provider/devices/parking");
    public static final Lazy<CarBluetoothDataCollector> instanceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, CarBluetoothDataCollector::new);

    public final Lazy<LocationManager> locationManagerLazy = LazyKt.lazy(() -> (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE));
    /** Address of the car's Bluetooth, "" until a car connected. */
    public String carAddress = "";
    /** The last connection state that was neither connected nor disconnected. */
    public int pendingBtState = Integer.MIN_VALUE;
    /** Device and state of the last handled event, shared by the connection-state and ACL paths. */
    public String lastMacAddress = "";
    public int lastBtState = Integer.MIN_VALUE;
    public boolean lastState;
    private volatile boolean connected;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            TaskExecutor.execute(new TaskRunnable(9, intent, CarBluetoothDataCollector.this));
        }
    };

    public static CarBluetoothDataCollector getInstance() {
        return instanceLazy.getValue();
    }

    public final Context getContext() {
        return SdpApplication.appContext;
    }

    public final MainFactClient getMainFactClient() {
        return FactManager.getInstance().getMainFactClient();
    }

    @Override
    public final void init() {
    }

    @Override
    public final synchronized int collect(Bundle params) {
        if (!registered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
            filter.addAction("oplus.intent.action.CONNECTION_STATE_CHANGED");
            filter.addAction("oppo.intent.action.CONNECTION_STATE_CHANGED");
            filter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
            filter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
            getContext().registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            registered = true;
        }
        return 0;
    }

    @Override
    public final synchronized void stopCollect(Bundle params) {
        if (registered) {
            getContext().unregisterReceiver(receiver);
            registered = false;
        }
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public final boolean isCarName(String name) {
        return prefs().getStringSet(KEY_CAR_NAMES, new HashSet<>()).contains(name);
    }

    public final void saveCarName(String name) {
        Set<String> names = new HashSet<>(prefs().getStringSet(KEY_CAR_NAMES, new HashSet<>()));
        if (names.add(name)) {
            prefs().edit().putStringSet(KEY_CAR_NAMES, names).apply();
        }
    }

    /**
     * A device whose address is the car's known address.
     */
    public final boolean isCarDevice(android.bluetooth.BluetoothDevice device) {
        return !carAddress.isEmpty() && carAddress.equals(device.getAddress());
    }

    public final void updateConnection(String address, boolean isConnected) {
        if (address != null && !address.isEmpty()) {
            carAddress = address;
        }
        connected = isConnected;
    }

    public final boolean isConnected() {
        return connected;
    }

    public final void setConnected(boolean isConnected) {
        connected = isConnected;
    }

    /**
     * Records the car connection on the vehicle fact, then handles the connect or disconnect.
     */
    public final void handleStateChange(long time, boolean isConnected) {
        SceneUtils.queryMetisInt(TAG, "handleStateChange time:" + time + ", connected:" + isConnected);
        MainFactClient client = getMainFactClient();
        if (client != null) {
            VehicleDao vehicleDao = client.getVehicleDao();
            vehicleDao.updateDataTypeObject(vehicleDao.getIndividualByIndividualName("MyVehicle"), "isCarBtConnect", isConnected);
        }
        if (isConnected) {
            connected = true;
        } else {
            handleCarDisconnected();
        }
    }

    /**
     * Asks for the current location on the event bus; it arrives through onLocationResult.
     */
    public final void handleCarDisconnected() {
        connected = false;
        SceneUtils.queryMetisValue(TAG, "handleCarDisconnected, getCurLocation");
        EventHubBus.INSTANCE.post(new DispatchTask(this, 9));
    }

    /**
     * Simulates a car connecting, as the test adapter asks.
     */
    public final void testCarConnected() {
        SceneUtils.queryMetisValue(TAG, "test car connected");
        handleStateChange(System.currentTimeMillis(), true);
    }

    public final void handleLocation(Location location) {
        onLocationResult(location);
    }

    /**
     * Keeps the location as the parking place and tells observers of observedUri. Without a
     * location nothing is stored.
     */
    public final void onLocationResult(Location location) {
        SceneUtils.queryMetisValue(TAG, "onLocationResult: " + location);
        if (location == null) {
            return;
        }
        ParkingEvent parkingEvent = new ParkingEvent();
        parkingEvent.longitude = location.getLongitude();
        parkingEvent.latitude = location.getLatitude();
        parkingEvent.status = 1;
        parkingEvent.timestamp = System.currentTimeMillis();
        ContextAwarePersistent.SingletonHolder.INSTANCE.insertParkingEvent(parkingEvent);
        getContext().getContentResolver().notifyChange(observedUri, null);
    }
}
