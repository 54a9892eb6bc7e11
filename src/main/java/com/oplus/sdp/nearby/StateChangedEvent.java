/*
 * Nearby device event recording one device's move from an old ConnectState to a new one, with a
 * readable toString.
 */
package com.oplus.sdp.nearby;

import com.oplus.sdp.device.ConnectState;
import com.oplus.sdp.device.Device;
import com.oplus.sdp.dispatch.ValueUtils;

public final class StateChangedEvent extends DeviceChangeEvent {
    public final Device device;
    public final ConnectState newState;
    public final ConnectState oldState;

    public StateChangedEvent(Device device, ConnectState oldState, ConnectState newState) {
        // Passes 1 up as the event id, which toString prints first.
        super(1);
        this.device = device;
        this.oldState = oldState;
        this.newState = newState;
    }

    /**
     * Lists id, device, old state and new state in that order, each through its own toString.
     */
    public final String toString() {
        StringBuilder sb = ValueUtils.newStringBuilder("NearbyDevicesChangeEvent StateChanged(id=");
        sb.append(this.eventId);
        sb.append(", device=");
        sb.append(this.device);
        sb.append(", oldState=");
        sb.append(this.oldState);
        sb.append(", newState=");
        sb.append(this.newState);
        sb.append(')');
        return sb.toString();
    }
}
