package com.oplus.sdp.screenfence;

import com.oplus.sdp.fence.BaseAbilityFence;

/**
 * Configuration of the screen interactive fence, registered under the name "ScreenInteractive".
 * monitorEvent holds one bit per event to report: 1 screen off, 2 screen on. The two delays are
 * how long, in milliseconds, a screen-on or screen-off must last before it is reported.
 */
public final class ScreenInteractiveFence extends BaseAbilityFence {
    public final long screenOnDelay;
    public final long screenOffDelay;

    public ScreenInteractiveFence(long screenOnDelay, long screenOffDelay, int monitorEvent) {
        super("ScreenInteractive", monitorEvent);
        this.screenOnDelay = screenOnDelay;
        this.screenOffDelay = screenOffDelay;
    }
}
