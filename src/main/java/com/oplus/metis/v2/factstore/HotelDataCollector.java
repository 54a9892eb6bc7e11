package com.oplus.metis.v2.factstore;

import android.os.Bundle;

import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.log2.SceneUtils;

/**
 * Collector of HOTEL_ORDER: hotel orders. They arrive as fact input (HotelOrderDao); starting and
 * stopping only log.
 */
public final class HotelDataCollector implements DataCollector {
    private static final String TAG = "HotelDataCollector";

    public static HotelDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final HotelDataCollector INSTANCE = new HotelDataCollector();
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
