/*
 * Immutable device-connected event that carries the device, its status code and an extra bundle,
 * and prints all of them together with the inherited event id.
 */
package com.oplus.sdp.deviceevent;

import android.os.Bundle;

import com.oplus.sdp.device.Device;
import com.oplus.sdp.dispatch.ValueUtils;

public final class DeviceConnectedEvent extends DeviceAbilityFenceEvent {
    public final Bundle bundle;
    public final int connectStatus;
    public final Device device;

    public DeviceConnectedEvent(Device device, Bundle bundle, int connectStatus) {
        // The fixed mode 16 marks the connected case; the disconnected event passes 8 instead.
        super(16);
        this.device = device;
        this.bundle = bundle;
        this.connectStatus = connectStatus;
    }

    @Override // com.oplus.sdp.deviceevent.DeviceAbilityFenceEvent
    public String toString() {
        StringBuilder sb = ValueUtils.newStringBuilder("DeviceConnected(id=");
        sb.append(this.eventId).append(", device=").append(this.device).append(", connectStatus=").append(this.connectStatus).append(", bundle=").append(this.bundle).append(')');
        return sb.toString();
    }
}
