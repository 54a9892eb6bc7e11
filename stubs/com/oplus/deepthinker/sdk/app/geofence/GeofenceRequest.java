package com.oplus.deepthinker.sdk.app.geofence;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the DeepThinker SDK's geofence registration request: expiry and fences, as given.
 */
public class GeofenceRequest {
    public final long callbackTime;
    public final List<Geofence> geofences;

    public GeofenceRequest(long callbackTime, List<Geofence> geofences) {
        this.callbackTime = callbackTime;
        this.geofences = new ArrayList<>(geofences);
    }
}
