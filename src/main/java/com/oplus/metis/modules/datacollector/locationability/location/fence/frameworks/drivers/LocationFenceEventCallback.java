package com.oplus.metis.modules.datacollector.locationability.location.fence.frameworks.drivers;

import android.os.Bundle;

import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventCallback;
import com.oplus.deepthinker.sdk.app.geofence.GeofenceEvent;

/**
 * The callback a geofence request is registered with: it takes the geofence event out of each
 * DeepThinker event result ("geofence_event" in its bundle) and hands it to eventListener.
 */
public final class LocationFenceEventCallback extends EventCallback {
    public Listener eventListener;

    @Override
    public void onEventStateChanged(DeviceEventResult result) {
        Bundle bundle = result != null ? result.getBundle() : null;
        GeofenceEvent event = bundle != null ? bundle.getParcelable("geofence_event") : null;
        Listener listener = eventListener;
        if (event != null && listener != null) {
            listener.onGeofenceEvent(event);
        }
    }

    /** Told of each geofence event the callback receives. */
    public interface Listener {
        void onGeofenceEvent(GeofenceEvent event);
    }
}
