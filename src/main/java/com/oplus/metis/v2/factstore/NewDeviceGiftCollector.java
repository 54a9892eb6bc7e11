package com.oplus.metis.v2.factstore;

import android.os.Bundle;

import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.log2.SceneUtils;

/**
 * Collector of NEW_DEVICE_GIFT: new-device gift offers. They arrive as fact input; starting and
 * stopping only log.
 */
public final class NewDeviceGiftCollector implements DataCollector {
    private static final String TAG = "NewDeviceGiftCollector";

    public static NewDeviceGiftCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final NewDeviceGiftCollector INSTANCE = new NewDeviceGiftCollector();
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
