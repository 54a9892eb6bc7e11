/*
 * Acts as one of three consumers chosen by mode. It tells a connection listener the service is
 * connected, filters location updates for a LocationUpdateUtil, or runs a TrackTask. The target
 * field holds the RemoteCallback or the LocationUpdateUtil, depending on the mode.
 */
package com.oplus.sdp.callback3;

import android.location.Location;
import android.util.Log;

import com.oplus.carlink.controlsdk.CarControlConnection;
import com.oplus.sdp.callback.RemoteCallback;
import kotlin.reflect.KProperty;
import com.oplus.sdp.log.TrackLogger;
import com.oplus.sdp.timertask.LocationUpdateUtil;
import com.oplus.sdp.track.TrackManager;
import com.oplus.sdp.track.TrackTask;
import kotlin.jvm.internal.Intrinsics;

import java.util.function.Consumer;

public final class ResultConsumer implements Consumer {
    public final int mode;
    public final Object target;

    public ResultConsumer(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        // Modes 0 and 1 are checked explicitly; every other mode treats the argument as a
        // TrackTask.
        if (this.mode == 0) {
            ((CarControlConnection.Listener) obj).onServiceConnected((RemoteCallback) this.target);
        } else if (this.mode == 1) {
            LocationUpdateUtil locationUpdateUtil = (LocationUpdateUtil) this.target;
            Location location = (Location) obj;
            KProperty<Object>[] properties = LocationUpdateUtil.DELEGATED_PROPERTIES;
            if (location != null) {
                Log.d("LocationUpdateUtil", "mlocation=: " + location);
                if (locationUpdateUtil.isRunning()) {
                    Location location2 = locationUpdateUtil.lastLocation;
                    // The listener fires only when both latitude and longitude differ from the
                    // last fix. With a last fix of (10, 20), a new (10, 21) is skipped while (11,
                    // 21) is reported. A null last fix compares as unequal, so the first fix seen
                    // while running is reported.
                    if (!Intrinsics.areEqual(location2 == null ? null : Double.valueOf(location2.getLatitude()), location.getLatitude())) {
                        Location location3 = locationUpdateUtil.lastLocation;
                        if (!Intrinsics.areEqual(location3 != null ? Double.valueOf(location3.getLongitude()) : null, location.getLongitude())) {
                            locationUpdateUtil.listener.onLocationChanged(location);
                        }
                    }
                }
                // The fix is stored even when not running or not reported, so later comparisons
                // are made against the newest fix rather than the last one sent.
                locationUpdateUtil.lastLocation = location;
            }
        } else {
            TrackTask trackTask = (TrackTask) obj;
            TrackLogger logger = TrackManager.LOGGER;
            trackTask.run();
        }
    }
}
