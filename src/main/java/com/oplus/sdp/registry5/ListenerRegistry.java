package com.oplus.sdp.registry5;

import com.oplus.sdp.wakeupfence.SceneAwareListener;

/**
 * The listener is set through setListener. TickListener is a separate callback that takes a long
 * deadlineTime.
 */
public interface ListenerRegistry {
    public interface TickListener {
        void onTick(long deadlineTime);
    }

    void setListener(SceneAwareListener listener);

    void stop();
}
