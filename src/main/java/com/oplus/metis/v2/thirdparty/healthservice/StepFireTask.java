/*
 * Runnable that HealthServiceAdapter posts through the event hub; it fires the health DAO only
 * while the screen is unlocked. It fills a ScreenState holder through the screen state DAO and
 * reads isScreenLocked. Any failure, including a null lock value, is logged rather than thrown.
 */
package com.oplus.metis.v2.thirdparty.healthservice;

import com.oplus.sdp.dispatch.VisibilityUtils;
import com.oplus.sdp.model.BooleanValue;
import com.oplus.sdp.fact.ScreenState;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import com.oplus.sdp.log2.SceneUtils;

public final class StepFireTask implements Runnable {
    @Override
    public final void run() {
        Object result;

        try {
            ScreenState screenStateHolder = new ScreenState();
            // The lock box is created before the query so it has a BooleanValue to write into; if
            // its value stays null, unboxing below throws and lands in the catch.
            screenStateHolder.isScreenLocked = new BooleanValue<>();

            HealthServiceAdapter healthServiceAdapter = HealthServiceAdapter.INSTANCE;
            healthServiceAdapter.getMainFactClient().getScreenStateDao().queryScreenState(screenStateHolder);
            SceneUtils.queryMetisValue("HealthServiceAdapter", "healthStepFire isScreenLocked:" + screenStateHolder.isScreenLocked.value);
            // While the screen is locked nothing fires, and this task does not retry later.
            if (!screenStateHolder.isScreenLocked.value.booleanValue()) {
                healthServiceAdapter.getMainFactClient().getHealthDataDao().fire();
            }
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (error != null) {
            String errorMessage = VisibilityUtils.concatThrowable("healthStepFire error:", error);
            SceneUtils.updateMetisValue("HealthServiceAdapter", errorMessage);
        }
    }
}
