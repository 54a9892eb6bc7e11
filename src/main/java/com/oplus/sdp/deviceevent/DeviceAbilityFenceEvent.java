/*
 * Base event for device-ability fences: it forwards the mode to BaseFenceEvent, and its text form
 * shows only the inherited event id, as DeviceAbilityFenceEvent(id=…).
 */
package com.oplus.sdp.deviceevent;

import com.oplus.sdp.callback.FenceFormatter;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.fence.BaseFenceEvent;

public class DeviceAbilityFenceEvent extends BaseFenceEvent {
    public DeviceAbilityFenceEvent(int abilityMode) {
        super(abilityMode);
    }

    public String toString() {
        return FenceFormatter.appendAndFinish(ValueUtils.newStringBuilder("DeviceAbilityFenceEvent(id="), this.eventId, ')');
    }
}
