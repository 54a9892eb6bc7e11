package com.oplus.sdp.geoclient;

import android.content.Context;

import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventCallback;
import com.oplus.deepthinker.sdk.app.geofence.GeofenceRequest;
import com.oplus.sdp.common.GeofenceClient;
import com.oplus.sdp.config.ConfigStore;

/**
 * The geofence side of a DeepThinker client: registers geofence requests through its
 * geofenceClient.
 */
public final class StateHolder {
    public final Context context;
    public final GeofenceClient geofenceClient;

    public StateHolder(Context context, ConfigStore thinker) {
        this.context = context;
        this.geofenceClient = new GeofenceClient(thinker);
    }

    public int registerGeofences(GeofenceRequest request, IEventCallback callback) {
        return geofenceClient.registerGeofences(request, callback);
    }
}
