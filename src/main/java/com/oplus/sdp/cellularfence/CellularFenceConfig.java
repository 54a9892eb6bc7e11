/*
 * Value object for a cellular fence: it passes the fixed type "Cellular" and the event code to
 * BaseAbilityFence. It also keeps the code itself, and equality, hash and text form all depend on
 * it.
 */
package com.oplus.sdp.cellularfence;

import com.oplus.sdp.callback.FenceFormatter;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.fence.BaseAbilityFence;

public final class CellularFenceConfig extends BaseAbilityFence {
    public final int monitorEvent;

    public CellularFenceConfig(int monitorEvent) {
        super("Cellular", monitorEvent);
        this.monitorEvent = monitorEvent;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only monitorEvent is compared, so two configs with the same code are equal whatever the
        // superclass holds.
        return obj instanceof CellularFenceConfig ? this.monitorEvent == ((CellularFenceConfig) obj).monitorEvent : false;
    }

    public final int hashCode() {
        return Integer.hashCode(this.monitorEvent);
    }

    public final String toString() {
        return FenceFormatter.format(ValueUtils.newStringBuilder("CellularFenceConfig(monitorEvent="), this.monitorEvent, ')');
    }
}
