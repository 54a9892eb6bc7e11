package com.oplus.metis.v2.factstore;

import android.os.Bundle;

import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.log2.SceneUtils;

/**
 * Collector of ONET_SEARCH_DEVICE: whether an ONet device search is ready. No ONet search service
 * reports to this collector, so starting and stopping it only log.
 */
public final class OneTrackReady implements DataCollector {
    private static final String TAG = "OneTrackReady";

    public static OneTrackReady getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final OneTrackReady INSTANCE = new OneTrackReady();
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
