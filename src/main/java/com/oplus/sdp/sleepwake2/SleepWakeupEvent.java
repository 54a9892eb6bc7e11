/*
 * Ability fence named SleepWakeup with fixed code 1; takes no arguments.
 */
package com.oplus.sdp.sleepwake2;

import com.oplus.sdp.fence.BaseAbilityFence;

public final class SleepWakeupEvent extends BaseAbilityFence {
    public SleepWakeupEvent() {
        super("SleepWakeup", 1);
    }
}
