package com.oplus.sdp.report;

import com.oplus.sdp.executor.TaskExecutor;
import com.oplus.sdp.statistics.StatisticsTask;

/**
 * Records statistics off the caller's thread.
 */
public final class StatisticsReporter {
    private StatisticsReporter() {
    }

    public static void report(StatisticsTask task) {
        TaskExecutor.execute(task);
    }
}
