package com.oplus.sdp.screenfence;

import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.fence.BaseFence;
import com.oplus.sdp.fence.EventReceiver;
import com.oplus.sdp.screenability.ScreenAbility;
import com.oplus.sdp.screenability.ScreenMonitor;
import com.oplus.sdp.screenlock.ScreenLockManagerProvider;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * The screen interactive fence: reports the screen going off (event 1) or on (event 2), for the
 * events its configuration asks for, once the new state has lasted the configured delay.
 */
public final class ScreenInteractiveWatcher extends BaseFence implements ScreenMonitor {

    public final Lazy managerLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ScreenLockManagerProvider(this));

    // The report waiting out its delay; a change back before it runs drops it.
    private Runnable pending;

    public ScreenInteractiveWatcher(String key, ScreenInteractiveFence config, EventReceiver callback) {
        super(key, config, callback);
    }

    @Override
    public void onScreenOff() {
        schedule(1, ((ScreenInteractiveFence) fenceConfig).screenOffDelay);
    }

    @Override
    public void onScreenOn() {
        schedule(2, ((ScreenInteractiveFence) fenceConfig).screenOnDelay);
    }

    private synchronized void schedule(int state, long delay) {
        if (pending != null) {
            EventHubBus.INSTANCE.handler.removeCallbacks(pending);
            pending = null;
        }
        if ((fenceConfig.monitorEvent & state) != 0) {
            pending = () -> reportEvent(new ScreenInteractiveEvent(state), null);
            EventHubBus.INSTANCE.postDelayed(pending, delay);
        }
    }

    @Override
    public void onFirstSubscribe() {
        ((ScreenAbility) managerLazy.getValue()).addMonitor(this);
    }

    @Override
    public void onLastUnsubscribe() {
        ((ScreenAbility) managerLazy.getValue()).removeMonitor(this);
        schedule(0, 0L);
    }
}
