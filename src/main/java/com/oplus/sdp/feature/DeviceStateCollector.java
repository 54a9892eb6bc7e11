package com.oplus.sdp.feature;

import android.content.Context;

/**
 * Source of the device state (battery, charging, screen) features of the intent decision; holds the application context it reads
 * from.
 */
public final class DeviceStateCollector {
    public final Context context;

    public DeviceStateCollector(Context context) {
        this.context = context;
    }
}
