/*
 * Fence that turns time callbacks from the shared ListenerRegistry into WakeupEvent dispatches for
 * its subscribers. It installs its listener on first subscribe and stops the registry on last
 * unsubscribe. The registry is resolved lazily through ProviderLazy.
 */
package com.oplus.sdp.wakeupfence;

import kotlin.LazyKt;
import com.oplus.sdp.fence.EventReceiver;
import com.oplus.sdp.fence.BaseFence;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import com.oplus.sdp.registry5.ListenerRegistry;
import com.oplus.sdp.sleepwake2.SleepWakeupEvent;
import com.oplus.sdp.sleepwake2.WakeupEvent;
import kotlin.jvm.internal.Intrinsics;

public final class SceneAwareSession extends BaseFence {
    public final Lazy providerLazy;
    public final ListenerRegistry.TimeListener timeListener;

    public SceneAwareSession(String str, SleepWakeupEvent sleepWakeupEvent, EventReceiver eventReceiver) {
        super(str, sleepWakeupEvent, eventReceiver);
        Intrinsics.checkNotNullParameter(str, "key");
        Intrinsics.checkNotNullParameter(sleepWakeupEvent, "config");
        Intrinsics.checkNotNullParameter(eventReceiver, "callback");
        // SYNCHRONIZED mode makes concurrent first accesses resolve the registry only once.
        this.providerLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ProviderLazy(this));
        this.timeListener = new ListenerRegistry.TimeListener() {
            @Override
            public final void onTimeChanged(long time) {
                BaseFence.dispatchEvent(SceneAwareSession.this, new WakeupEvent(time));
            }
        };
    }

    @Override
    public final void onFirstSubscribe() {
        ((ListenerRegistry) this.providerLazy.getValue()).setListener(this.timeListener);
    }

    @Override
    public final void onLastUnsubscribe() {
        ((ListenerRegistry) this.providerLazy.getValue()).stop();
    }
}
