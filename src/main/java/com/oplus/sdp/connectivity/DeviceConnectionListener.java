package com.oplus.sdp.connectivity;

import android.os.Bundle;

import com.oplus.sdp.device.ConnectState;
import com.oplus.sdp.device.Device;

/**
 * Told about the lifecycle of a {@link DeviceConnectionAdapter}'s SDK (registered, ready for
 * queries, its service died) and about the devices it sees: connected, disconnected, and each
 * change of a device's connect state. The connect code is 2 for a device on the same account,
 * otherwise 3.
 */
public interface DeviceConnectionListener {
    void onRegistered();

    void onReady();

    void onServiceDied();

    void onDeviceConnected(Device device, Bundle bundle, int connectCode);

    void onDeviceDisconnected(Device device, Bundle bundle, int connectCode);

    void onDeviceStateChanged(Device device, ConnectState oldState, ConnectState newState);
}
