package com.oplus.sdp.report;

import com.oplus.sdp.metisstats.DailyStatisticsRecorder;

/**
 * Adds one measured run to the daily statistics: count to the item under countKey and the run's time to the item
 * under timeKey.
 */
public final class StatisticsTask implements Runnable {
    public final String countKey;
    public final String timeKey;
    public final int time;
    public final int count;

    public StatisticsTask(String countKey, String timeKey, int time, int count) {
        this.countKey = countKey;
        this.timeKey = timeKey;
        this.time = time;
        this.count = count;
    }

    @Override
    public final void run() {
        DailyStatisticsRecorder.increaseContextChangeCount(count, countKey);
        DailyStatisticsRecorder.increaseContextChangeCount(time, timeKey);
    }
}
