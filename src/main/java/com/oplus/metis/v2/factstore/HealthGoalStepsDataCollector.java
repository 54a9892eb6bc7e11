package com.oplus.metis.v2.factstore;

import android.net.Uri;
import android.os.Bundle;

import com.oplus.metis.v2.thirdparty.health.HealthAdapter;
import com.oplus.metis.v2.thirdparty.health.HealthStepObserver;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.log2.SceneUtils;

/**
 * Collector of HEALTH_GOAL_STEPS: reads the step goal once and then watches the health service's
 * step provider, whose changes make HealthStepObserver read the goal again.
 */
public final class HealthGoalStepsDataCollector implements DataCollector {
    private static final String TAG = "HealthGoalStepsDataCollector";
    private static final Uri STEP_URI = Uri.parse("content://com.oplus.healthservice.stepprovider");

    private HealthStepObserver observer;

    public static HealthGoalStepsDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final HealthGoalStepsDataCollector INSTANCE = new HealthGoalStepsDataCollector();
    }

    @Override
    public void init() {
    }

    @Override
    public synchronized int collect(Bundle params) {
        SceneUtils.queryMetisValue(TAG, "start collect");
        if (observer == null) {
            try {
                HealthStepObserver stepObserver = new HealthStepObserver();
                SdpApplication.appContext.getContentResolver().registerContentObserver(STEP_URI, true, stepObserver);
                observer = stepObserver;
            } catch (Exception e) {
                SceneUtils.queryMetisValue(TAG, "register observer fail: " + e.getMessage());
            }
        }
        HealthAdapter.INSTANCE.getStepGoal();
        return 0;
    }

    @Override
    public synchronized void stopCollect(Bundle params) {
        SceneUtils.queryMetisValue(TAG, "stop collect");
        if (observer != null) {
            SdpApplication.appContext.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }
}
