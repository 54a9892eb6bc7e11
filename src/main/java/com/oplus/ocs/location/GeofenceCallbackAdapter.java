/*
 * Holds a GeofenceResultListener for the geofence result stub and adds no result handling of its
 * own.
 */
package com.oplus.ocs.location;

final class GeofenceCallbackAdapter extends GeofenceResultCallback.GeofenceResultCallbackStub {
    public final com.oplus.sdp.geofence.GeofenceResultListener callback;

    public GeofenceCallbackAdapter(com.oplus.sdp.geofence.GeofenceResultListener listener) {
        this.callback = listener;
    }

}
