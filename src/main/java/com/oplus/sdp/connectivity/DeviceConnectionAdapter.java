package com.oplus.sdp.connectivity;

import com.oplus.sdp.device.Device;
import com.oplus.sdp.deviceinfo.AppAbilityState;

import java.util.List;

/**
 * A cross-device connection SDK as the data collectors use it: registration, listeners, local
 * abilities and the connected devices.
 */
public interface DeviceConnectionAdapter {
    void init();

    void register();

    void unregister();

    void addListener(String listenerId, DeviceConnectionListener listener);

    void removeListener(String listenerId);

    boolean hasLocalAbility(int abilityType, String appId);

    AppAbilityState getAppAbilityState(String appId);

    void startMonitorNearbyDevicesChanged();

    void stopMonitorNearbyDevicesChanged();

    List<Device> getConnectedDevice(boolean sameAccountOnly);
}
