/*
 * Fence configuration for the "BoundlessLocation" ability, which passes 1 to the base fence. The
 * only constructor fixes events at 1, so every instance equals every other and all share the same
 * hash.
 */
package com.oplus.sdp.boundless;

import com.oplus.sdp.callback.FenceFormatter;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.fence.BaseAbilityFence;

public final class BoundlessLocationFenceConfig extends BaseAbilityFence {
    public final int events;

    public BoundlessLocationFenceConfig() {
        super("BoundlessLocation", 1);
        this.events = 1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BoundlessLocationFenceConfig)) {
            return false;
        }
        return this.events == ((BoundlessLocationFenceConfig) obj).events;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, which here is always 1.
        return Integer.hashCode(this.events);
    }

    @Override
    public final String toString() {
        return FenceFormatter.appendAndClose(ValueUtils.newStringBuilder("BoundlessLocationFenceConfig(events="), this.events, ')');
    }
}
