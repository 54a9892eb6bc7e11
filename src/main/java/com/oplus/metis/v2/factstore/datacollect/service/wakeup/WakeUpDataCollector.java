package com.oplus.metis.v2.factstore.datacollect.service.wakeup;

import android.database.Cursor;
import android.os.Bundle;

import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.log2.SceneUtils;

/**
 * Collects the wake-up brief data, such as today's course list that the brief wake-up provider
 * hands out. Nothing feeds a course source on this build, so today's courses stay absent (null).
 */
public final class WakeUpDataCollector implements DataCollector {
    private static final String TAG = "WakeUpDataCollector";
    private static final WakeUpDataCollector INSTANCE = new WakeUpDataCollector();

    public static WakeUpDataCollector getInstance() {
        return INSTANCE;
    }

    /**
     * Runs one collection pass for the given collector (dispatch task 13).
     */
    public static void collect(WakeUpDataCollector collector) {
        if (collector != null) {
            collector.collect(new Bundle());
        }
    }

    @Override
    public void init() {
    }

    @Override
    public synchronized int collect(Bundle params) {
        SceneUtils.queryMetisValue(TAG, "collect");
        return 0;
    }

    @Override
    public synchronized void stopCollect(Bundle params) {
    }

    /**
     * Today's courses, or null when none were collected.
     */
    public Cursor getTodayCurse() {
        return null;
    }
}
