package com.oplus.sdp.geofence;

/**
 * Told when the location service has answered a geofence add or remove request.
 */
public interface GeofenceResultListener {
    void onResult();
}
