package com.oplus.metis.v2.factstore;

import android.os.Bundle;

import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.log2.SceneUtils;

/**
 * Collector of HOSPITAL: hospital visits. They arrive as fact input (HospitalDao); starting and
 * stopping only log.
 */
public final class HospitalDataCollector implements DataCollector {
    private static final String TAG = "HospitalDataCollector";

    public static HospitalDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final HospitalDataCollector INSTANCE = new HospitalDataCollector();
    }

    @Override
    public void init() {
    }

    @Override
    public int collect(Bundle params) {
        SceneUtils.queryMetisValue(TAG, "start collect");
        return 0;
    }

    @Override
    public void stopCollect(Bundle params) {
        SceneUtils.queryMetisValue(TAG, "stop collect");
    }
}
