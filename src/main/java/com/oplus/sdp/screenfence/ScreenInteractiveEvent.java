package com.oplus.sdp.screenfence;

import com.oplus.sdp.fence.BaseFenceEvent;

/**
 * Reported by the screen interactive fence: state 1 when the screen went off, 2 when it came on.
 */
public final class ScreenInteractiveEvent extends BaseFenceEvent {
    public final int state;

    public ScreenInteractiveEvent(int state) {
        super(state);
        this.state = state;
    }
}
