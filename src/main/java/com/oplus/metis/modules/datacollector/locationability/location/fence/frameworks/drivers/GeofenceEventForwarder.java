package com.oplus.metis.modules.datacollector.locationability.location.fence.frameworks.drivers;

import com.oplus.deepthinker.sdk.app.geofence.Geofence;
import com.oplus.deepthinker.sdk.app.geofence.GeofenceEvent;
import com.oplus.sdp.listener2.ResultListener;
import com.oplus.sdp.locationfence3.LocationFenceEvent;
import com.oplus.sdp.locationfence3.LocationFenceState;

/**
 * Hands each geofence event of a registration's callback to the adapter's listener of every fence
 * in the event: the transition flag as the fence event and state, with the event's location.
 */
public final class GeofenceEventForwarder implements LocationFenceEventCallback.Listener {
    public final DeepThinkerGeofenceAdapter adapter;

    public GeofenceEventForwarder(DeepThinkerGeofenceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onGeofenceEvent(GeofenceEvent event) {
        int flag = event.transition != null ? event.transition.flag : 0;
        double longitude = event.location != null ? event.location.getLongitude() : 0.0;
        double latitude = event.location != null ? event.location.getLatitude() : 0.0;
        for (Geofence geofence : event.geofences) {
            Object listener = adapter.listeners.get(geofence.key);
            if (listener instanceof ResultListener) {
                ((ResultListener) listener).onResult(new LocationFenceEvent(flag), new LocationFenceState(longitude, latitude, flag));
            }
        }
    }
}
