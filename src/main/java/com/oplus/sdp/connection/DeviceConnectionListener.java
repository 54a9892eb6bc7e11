package com.oplus.sdp.connection;

import android.os.Bundle;

import com.oplus.sdp.device.ConnectState;
import com.oplus.sdp.device.Device;

/**
 * Callbacks a {@link DeviceManager} sends to each listener registered under a key: device
 * connection changes and the lifecycle of the connection service.
 */
public interface DeviceConnectionListener {
    void onConnectStateChanged(Device device, ConnectState oldState, ConnectState newState);

    void onDeviceConnected(Device device, Bundle bundle, int connectCode);

    void onDeviceDisconnected(Device device, Bundle bundle, int disconnectCode);

    void onDeviceError(Device device, int errorCode, String detail);

    void onServiceReset();

    void onServiceStarted();

    void onServiceStopped();
}
