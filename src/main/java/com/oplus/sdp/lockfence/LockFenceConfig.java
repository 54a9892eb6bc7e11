package com.oplus.sdp.lockfence;

import com.oplus.sdp.fence.BaseAbilityFence;

/**
 * Configuration of the screen-lock fence, registered under the name "ScreenLock". monitorEvent
 * holds one bit per event to report: 1 locked, 2 unlocked.
 */
public final class LockFenceConfig extends BaseAbilityFence {
    public LockFenceConfig(int monitorEvent) {
        super("ScreenLock", monitorEvent);
    }
}
