package com.oplus.metis.modules.datacollector.sleepwakeup.base.deepthinker;

import android.content.Context;

import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.registry5.ListenerRegistry;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sleep-wakeup ability that the wakeup fence resolves from Koin (a new one per lookup). It holds
 * the fence's time listener from its first subscription until stop. Wakeup times come from the
 * DeepThinker service, which this build does not reach, so none are delivered.
 */
public final class DeepThinkerSleepWakeupAbility implements ListenerRegistry {
    private static final String TAG = "DeepThinkerSleepWakeupAbility";

    public final Context context;
    public volatile ListenerRegistry.TimeListener listener;

    public DeepThinkerSleepWakeupAbility(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public final void setListener(ListenerRegistry.TimeListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Logger2.info(TAG, "setListener");
        this.listener = listener;
    }

    @Override
    public final void stop() {
        Logger2.info(TAG, "stop");
        this.listener = null;
    }
}
