package com.oplus.sdp.common;

import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventCallback;
import com.oplus.deepthinker.sdk.app.geofence.GeofenceRequest;
import com.oplus.sdp.config.ConfigStore;

/**
 * Stand-in for the DeepThinker SDK's geofence client. Geofence registrations with the DeepThinker service through its client. No DeepThinker
 * geofence service runs here, so every call is refused with the client's "service unavailable"
 * code (only 1 counts as success for the callers).
 */
public final class GeofenceClient {
    public GeofenceClient(ConfigStore thinker) {
    }

    public int registerGeofences(GeofenceRequest request, IEventCallback callback) {
        return ConfigStore.RESULT_SERVICE_UNAVAILABLE;
    }

    public int unregisterGeofences(IEventCallback callback) {
        return ConfigStore.RESULT_SERVICE_UNAVAILABLE;
    }
}
