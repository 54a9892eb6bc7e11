package com.oplus.metis.v2.factstore;

import android.os.Bundle;

import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.log2.SceneUtils;

/**
 * Collector of TC_OPENID: the device's open ids. The ids are fetched when they are needed
 * (RegIdSyncer), so starting and stopping only log.
 */
public final class OpenIDDataCollector implements DataCollector {
    private static final String TAG = "OpenIDDataCollector";

    public static OpenIDDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final OpenIDDataCollector INSTANCE = new OpenIDDataCollector();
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
