package com.oplus.sdp.statistics;

import com.oplus.sdp.metisstats.DailyStatisticsRecorder;

/**
 * Adds one measurement to the daily statistics: count under countKey and the measured value
 * (for example elapsed milliseconds) under valueKey.
 */
public final class StatisticsTask implements Runnable {
    public final String countKey;
    public final String valueKey;
    public final int value;
    public final int count;

    public StatisticsTask(String countKey, String valueKey, int value, int count) {
        this.countKey = countKey;
        this.valueKey = valueKey;
        this.value = value;
        this.count = count;
    }

    @Override
    public final void run() {
        DailyStatisticsRecorder.increaseContextChangeCount(count, countKey);
        DailyStatisticsRecorder.increaseContextChangeCount(value, valueKey);
    }
}
