package com.oplus.sdp.scene;

import android.os.Bundle;

import com.oplus.sdp.device.ConnectState;
import com.oplus.sdp.device.Device;

/**
 * Callbacks of {@link SceneManager}: devices found or updated, scan start/stop, device status and
 * connection state changes, and release of the listener.
 */
public interface SceneManagerListener {
    void onDeviceFound(Device device, Bundle extras, int code);

    void onDeviceUpdated(Device device, Bundle extras, int code);

    void onScanStarted();

    void onStatusChanged(Device device, int status, String message);

    void onStateChanged(Device device, ConnectState oldState, ConnectState newState);

    void onScanStopped();

    void onReleased();
}
