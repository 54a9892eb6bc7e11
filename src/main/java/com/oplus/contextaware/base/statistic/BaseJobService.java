package com.oplus.contextaware.base.statistic;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * A JobService whose subclasses only say what to do when the scheduler starts or stops the job.
 * startJob hands its work off (it does not run it on the main thread), so the job counts as
 * finished when onStartJob returns.
 */
public abstract class BaseJobService extends JobService {

    public abstract void startJob();

    public abstract void stopJob();

    @Override
    public boolean onStartJob(JobParameters params) {
        startJob();
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        stopJob();
        return false;
    }
}
