/*
 * Content observer that logs each change notification and forwards it to its channel's listener.
 * With a null handler, onStepChanged and its provider queries run on the thread delivering the
 * notification.
 */
package com.oplus.metis.v2.thirdparty.healthservice;

import android.database.ContentObserver;

import com.oplus.sdp.log2.SceneUtils;

public final class StepProviderObserver extends ContentObserver {
    public final StepProviderChannel channel;

    public StepProviderObserver(StepProviderChannel channel) {
        super(null);
        this.channel = channel;
    }

    @Override
    public final void onChange(boolean selfChange) {
        SceneUtils.queryMetisValue("StepProviderChannel", "HealthService step onChanged");
        super.onChange(selfChange);
        this.channel.listener.onStepChanged();
    }
}
