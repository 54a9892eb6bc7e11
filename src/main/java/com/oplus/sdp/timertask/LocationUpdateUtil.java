package com.oplus.sdp.timertask;

import android.location.Location;
import android.location.LocationListener;

import kotlin.reflect.KProperty;

/**
 * Passes location updates (callback3.ResultConsumer, recommend2.RecommendUpdateConsumer) on to its
 * listener while it runs, and keeps the last location it was given.
 */
public final class LocationUpdateUtil {
    /** Delegated-property table read by the consumers; this class delegates no property. */
    @SuppressWarnings("unchecked")
    public static final KProperty<Object>[] DELEGATED_PROPERTIES = new KProperty[0];
    public static final KProperty<Object>[] delegatedProperties = DELEGATED_PROPERTIES;

    public final LocationListener listener;
    public Location lastLocation;
    private volatile boolean running;

    public LocationUpdateUtil(LocationListener listener) {
        this.listener = listener;
    }

    public final void start() {
        running = true;
    }

    public final void stop() {
        running = false;
    }

    public final boolean isRunning() {
        return running;
    }

    /** Hands the location to the listener while running; it becomes the last location either way. */
    public final void updateLocation(Location location) {
        if (running) {
            listener.onLocationChanged(location);
        }
        lastLocation = location;
    }
}
