/*
 * Nearby device event carrying an integer connect status, a device id string and the device, with
 * a readable toString.
 */
package com.oplus.sdp.nearby;

import com.oplus.sdp.device.Device;
import com.oplus.sdp.dispatch.ValueUtils;

public final class StatusChangedEvent extends DeviceChangeEvent {
    public final int connectStatus;
    public final String deviceId;
    public final Device device;

    public StatusChangedEvent(Device device, int connectStatus, String deviceId) {
        // Passes 2 up as the event id, unlike StateChangedEvent's 1.
        super(2);
        this.device = device;
        this.connectStatus = connectStatus;
        this.deviceId = deviceId;
    }

    /**
     * Prints id, connectStatus, deviceId and device in that order; a null deviceId or device
     * prints as null.
     */
    public final String toString() {
        StringBuilder sb = ValueUtils.newStringBuilder("NearbyDevicesChangeEvent StatusChanged(id=");
        sb.append(this.eventId);
        sb.append(", connectStatus=");
        sb.append(this.connectStatus);
        sb.append(", deviceId=");
        sb.append(this.deviceId);
        sb.append(", device=");
        sb.append(this.device);
        sb.append(')');
        return sb.toString();
    }
}
