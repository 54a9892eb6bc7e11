package com.oplus.sdp.connection;

import android.os.Bundle;

import com.oplus.sdp.connectivity.DeviceConnectionAdapter;
import com.oplus.sdp.device.ConnectState;
import com.oplus.sdp.device.Device;

/**
 * The device connection service of the device fences, over the connection adapter: each listener
 * registered under a key hears the adapter's devices and the start and death of its service.
 */
public final class PantaConnectDeviceManager implements DeviceManager {
    public final DeviceConnectionAdapter adapter;

    public PantaConnectDeviceManager(DeviceConnectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void init() {
        adapter.init();
    }

    @Override
    public void register(String key, DeviceConnectionListener listener) {
        adapter.addListener(key, new com.oplus.sdp.connectivity.DeviceConnectionListener() {
            @Override
            public void onRegistered() {
            }

            @Override
            public void onReady() {
                listener.onServiceStarted();
            }

            @Override
            public void onServiceDied() {
                listener.onServiceStopped();
            }

            @Override
            public void onDeviceConnected(Device device, Bundle bundle, int connectCode) {
                listener.onDeviceConnected(device, bundle, connectCode);
            }

            @Override
            public void onDeviceDisconnected(Device device, Bundle bundle, int connectCode) {
                listener.onDeviceDisconnected(device, bundle, connectCode);
            }

            @Override
            public void onDeviceStateChanged(Device device, ConnectState oldState, ConnectState newState) {
                listener.onConnectStateChanged(device, oldState, newState);
            }
        });
    }

    @Override
    public void unregister(String key) {
        adapter.removeListener(key);
    }

    @Override
    public void start() {
        adapter.register();
        adapter.startMonitorNearbyDevicesChanged();
    }

    @Override
    public void stop() {
        adapter.stopMonitorNearbyDevicesChanged();
    }
}
