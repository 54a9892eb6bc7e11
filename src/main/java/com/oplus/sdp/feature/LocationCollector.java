package com.oplus.sdp.feature;

import android.content.Context;

/**
 * Source of the location features of the intent decision; holds the application context it reads
 * from.
 */
public final class LocationCollector {
    public final Context context;

    public LocationCollector(Context context) {
        this.context = context;
    }
}
