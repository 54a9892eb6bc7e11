package com.oplus.metis.v2.factstore;

import android.os.Bundle;

import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.log2.SceneUtils;

/**
 * Collector of ATTRACTIONS: the scenic-area fences. Scenic orders come in through the scenic order
 * adapter; starting and stopping only log.
 */
public final class AttractionsFenceCollector implements DataCollector {
    private static final String TAG = "AttractionsFenceCollector";

    public static AttractionsFenceCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final AttractionsFenceCollector INSTANCE = new AttractionsFenceCollector();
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
