/*
 * Content observer that, on each change notification, logs and asks HealthAdapter for the step
 * goal again; the null handler means callbacks run on the thread delivering the notification.
 */
package com.oplus.metis.v2.thirdparty.health;

import android.database.ContentObserver;

import com.oplus.sdp.log2.SceneUtils;

public final class HealthStepObserver extends ContentObserver {
    public HealthStepObserver() {
        super(null);
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        SceneUtils.queryMetisInt("HealthAdapter", "onChange..");
        HealthAdapter.INSTANCE.getStepGoal();
    }
}
