package com.oplus.sdp.dtmodel;

import android.content.Context;

import com.oplus.sdp.dtfeature.DtFeatureCollector;

/**
 * Runs the DeepThinker intent decision model on the features of its collector.
 */
public final class DtModelPredictor {
    public final Context context;
    public final DtFeatureCollector featureCollector;

    public DtModelPredictor(Context context, DtFeatureCollector featureCollector) {
        this.context = context;
        this.featureCollector = featureCollector;
    }
}
