package com.oplus.metis.v2.thirdparty.healthservice;

import com.oplus.sdp.dispatch.VisibilityUtils;
import com.oplus.sdp.fact.BooleanValue;
import com.oplus.sdp.fact.ScreenStateHolder;
import com.oplus.sdp.iu.g;
import com.oplus.sdp.iu.h;
import com.oplus.sdp.iu.t;
import com.oplus.sdp.log2.SceneUtils;

/**
 * Posted through the event bus by healthStepFire. It fires the health DAO only when the screen is
 * reported unlocked.
 */
public final class StepFireTask implements Runnable {
    @Override
    public final void run() {
        Object result;

        try {
            ScreenStateHolder screenStateHolder = new ScreenStateHolder();
            screenStateHolder.isScreenLocked = new BooleanValue<>();

            HealthServiceAdapter healthServiceAdapter = HealthServiceAdapter.INSTANCE;
            healthServiceAdapter.getMainFactClient().getScreenStateDao().queryScreenState(screenStateHolder);
            SceneUtils.queryMetisValue("HealthServiceAdapter", "healthStepFire isScreenLocked:" + screenStateHolder.isScreenLocked.value);
            // If queryScreenState leaves value null, unboxing throws and the catch below absorbs
            // it, so nothing fires.
            if (!screenStateHolder.isScreenLocked.value.booleanValue()) {
                healthServiceAdapter.getMainFactClient().getHealthDataDao().fire();
            }
            result = t.a;
        } catch (Throwable th) {
            result = h.a(th);
        }
        Throwable error = g.a(result);
        if (error != null) {
            String errorMessage = VisibilityUtils.concatWithError("healthStepFire error:", error);
            SceneUtils.updateMetisValue("HealthServiceAdapter", errorMessage);
        }
    }
}
