package com.oplus.sdp.query;

import com.oplus.sdp.fence.BaseAbilityFence;

/**
 * Ability fence for the user's work time, registered under the fixed name "WorkTime"; the event
 * to monitor is passed to the base unchanged.
 */
public final class FactQuery extends BaseAbilityFence {
    public FactQuery(int monitorEvent) {
        super("WorkTime", monitorEvent);
    }
}
