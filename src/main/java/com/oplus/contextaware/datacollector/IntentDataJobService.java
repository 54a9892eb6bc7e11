/*
 * Job service whose startJob hands a TaskRunnable built with argument 0 to TaskExecutor and
 * returns at once, while stopJob only logs the current time.
 */
package com.oplus.contextaware.datacollector;

import com.oplus.contextaware.base.statistic.BaseJobService;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.executor.TaskExecutor;
import com.oplus.sdp.task.TaskRunnable;

import java.util.concurrent.TimeUnit;

public class IntentDataJobService extends BaseJobService {
    /**
     * One day in milliseconds (86,400,000), boxed as a Long.
     */
    public static final Long ONE_DAY_MILLIS = Long.valueOf(TimeUnit.DAYS.toMillis(1));

    @Override
    public final void startJob() {
        TaskExecutor.execute(new TaskRunnable(0));
    }

    @Override
    public final void stopJob() {
        Logger2.debug("IntentDataJobService", "stopJob at " + System.currentTimeMillis());
    }
}
