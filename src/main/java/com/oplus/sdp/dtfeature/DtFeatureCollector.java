package com.oplus.sdp.dtfeature;

import android.content.Context;

/**
 * Gathers the features that the DeepThinker intent decision model is fed with. Holds the
 * application context it collects from.
 */
public final class DtFeatureCollector {
    public final Context context;

    public DtFeatureCollector(Context context) {
        this.context = context;
    }
}
