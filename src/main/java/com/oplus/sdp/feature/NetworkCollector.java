package com.oplus.sdp.feature;

import android.content.Context;

/**
 * Source of the network features of the intent decision; holds the application context it reads
 * from.
 */
public final class NetworkCollector {
    public final Context context;

    public NetworkCollector(Context context) {
        this.context = context;
    }
}
