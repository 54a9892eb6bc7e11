package com.oplus.sdp.feature;

import android.content.Context;

/**
 * Source of the screen features of the intent decision; holds the application context it reads
 * from.
 */
public final class ScreenCollector {
    public final Context context;

    public ScreenCollector(Context context) {
        this.context = context;
    }
}
