package com.oplus.sdp.lockfence;

import com.oplus.sdp.fence.BaseFenceEvent;

/**
 * Reported by the screen-lock fence: state 1 when the screen was locked, 2 when it was unlocked.
 */
public final class ScreenLockEvent extends BaseFenceEvent {
    public final int state;

    public ScreenLockEvent(int state) {
        super(state);
        this.state = state;
    }
}
