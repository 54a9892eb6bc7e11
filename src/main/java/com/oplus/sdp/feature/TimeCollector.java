package com.oplus.sdp.feature;

import android.content.Context;

/**
 * Source of the time of day and week features of the intent decision; holds the application context it reads
 * from.
 */
public final class TimeCollector {
    public final Context context;

    public TimeCollector(Context context) {
        this.context = context;
    }
}
