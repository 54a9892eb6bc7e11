package com.oplus.sdp.feature;

import android.content.Context;

/**
 * Source of the app usage features of the intent decision; holds the application context it reads
 * from.
 */
public final class AppUsageCollector {
    public final Context context;

    public AppUsageCollector(Context context) {
        this.context = context;
    }
}
