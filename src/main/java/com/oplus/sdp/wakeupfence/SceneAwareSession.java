package com.oplus.sdp.wakeupfence;

import com.oplus.sdp.startup.f;
import com.oplus.sdp.fenceapi.EventReceiver;
import com.oplus.sdp.fencebase.BaseFence;
import com.oplus.sdp.fencebase.FenceHelper;
import com.oplus.sdp.iu.Lazy;
import com.oplus.sdp.iu.LazyThreadSafetyMode;
import com.oplus.sdp.registry5.ListenerRegistry;
import com.oplus.sdp.sleepwake2.SleepWakeupEvent;
import com.oplus.sdp.sleepwake2.WakeupEvent;
import com.oplus.sdp.xu.Intrinsics;

/**
 * Fence that turns time callbacks from a lazily resolved ListenerRegistry into WakeupEvents for
 * the fence callback.
 */
public final class SceneAwareSession extends BaseFence {
    public final Lazy providerLazy;
    public final ListenerRegistry.TimeListener timeListener;

    public SceneAwareSession(String str, SleepWakeupEvent sleepWakeupEvent, EventReceiver eventReceiver) {
        super(str, sleepWakeupEvent, eventReceiver);
        Intrinsics.checkNotNullParameter(str, "key");
        Intrinsics.checkNotNullParameter(sleepWakeupEvent, "config");
        Intrinsics.checkNotNullParameter(eventReceiver, "callback");
        this.providerLazy = f.f(LazyThreadSafetyMode.SYNCHRONIZED, new ProviderLazy(this));
        this.timeListener = new ListenerRegistry.TimeListener() {
            @Override
            public final void onTimeChanged(long time) {
                // The received time is passed into the event unchanged.
                FenceHelper.notifyEvent(SceneAwareSession.this, new WakeupEvent(time));
            }
        };
    }

    @Override
    public final void registerListener() {
        ((ListenerRegistry) this.providerLazy.getValue()).setListener(this.timeListener);
    }

    @Override
    public final void unregisterListener() {
        ((ListenerRegistry) this.providerLazy.getValue()).stop();
    }
}
