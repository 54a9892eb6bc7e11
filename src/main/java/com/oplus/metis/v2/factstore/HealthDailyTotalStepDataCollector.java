package com.oplus.metis.v2.factstore;

import android.os.Bundle;

import com.oplus.metis.v2.thirdparty.health.HealthAdapter;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.log2.SceneUtils;

/**
 * Collector of HEALTH_DAILY_TOTAL_STEPS: each start reads today's step count from the health
 * service (HealthAdapter.getStep), which stores it as dailyTotalSteps.
 */
public final class HealthDailyTotalStepDataCollector implements DataCollector {
    private static final String TAG = "HealthDailyTotalStepDataCollector";

    public static HealthDailyTotalStepDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final HealthDailyTotalStepDataCollector INSTANCE = new HealthDailyTotalStepDataCollector();
    }

    @Override
    public void init() {
    }

    @Override
    public int collect(Bundle params) {
        SceneUtils.queryMetisValue(TAG, "start collect");
        HealthAdapter.INSTANCE.getStep();
        return 0;
    }

    @Override
    public void stopCollect(Bundle params) {
        SceneUtils.queryMetisValue(TAG, "stop collect");
    }
}
