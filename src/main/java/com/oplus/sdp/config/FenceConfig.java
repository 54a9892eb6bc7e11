package com.oplus.sdp.config;

import com.oplus.sdp.fence.BaseAbilityFence;

/**
 * The fence of the user profile ability: monitorEvent picks the profile item to watch (1 the
 * sleep range, 8 the travel mode).
 */
public final class FenceConfig extends BaseAbilityFence {

    public FenceConfig(int monitorEvent) {
        super("UserProfile", monitorEvent);
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof FenceConfig && this.monitorEvent == ((FenceConfig) obj).monitorEvent);
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.monitorEvent);
    }

    @Override
    public final String toString() {
        return "FenceConfig(monitorEvent=" + this.monitorEvent + ')';
    }
}
