/*
 * Adapts a location callback to the car Bluetooth collector: each accepted value is logged
 * together with its LocationManager and then passed on to handleLocation.
 */
package com.oplus.sdp.collector3;

import android.location.Location;
import android.location.LocationManager;

import com.oplus.metis.v2.factstore.datacollect.deviceprofile.CarBluetoothDataCollector;
import com.oplus.sdp.log2.SceneUtils;

import java.util.function.Consumer;

public final class CarBluetoothLocationConsumer implements Consumer {
    /**
     * Used only in the log line; no method is called on it.
     */
    public final LocationManager locationManager;
    public final CarBluetoothDataCollector collector;

    public CarBluetoothLocationConsumer(LocationManager locationManager, CarBluetoothDataCollector carBluetoothDataCollector) {
        this.locationManager = locationManager;
        this.collector = carBluetoothDataCollector;
    }

    @Override
    public final void accept(Object obj) {
        LocationManager locationManager = this.locationManager;
        CarBluetoothDataCollector carBluetoothDataCollector = this.collector;
        // The cast accepts null, and a null location is still forwarded, so handleLocation runs on
        // every callback and receives null when no location was delivered.
        Location location = (Location) obj;
        SceneUtils.queryMetisValue("CarBluetoothDataCollector", "accept: " + locationManager + " --> " + location);
        if (location != null) {
            carBluetoothDataCollector.handleLocation(location);
        } else {
            carBluetoothDataCollector.handleLocation(null);
        }
    }
}
