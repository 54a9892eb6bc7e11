package com.oplus.metis.modules.datacollector.deviceAbility.base.manager;

import com.oplus.onet.device.ONetDevice;
import com.oplus.sdp.abilitystate.AbilityState;
import com.oplus.sdp.connectivity.DeviceConnectionListener;

import java.util.ArrayList;

/**
 * The ONet cross-device SDK as the device-ability data collector uses it: registration,
 * listeners, local abilities, an app's video relay state and the connected devices.
 */
public interface ONetManager {
    void init();

    void release();

    void addListener(String listenerId, DeviceConnectionListener listener);

    void removeListener(String listenerId);

    boolean hasLocalAbility(int abilityType, String appId);

    AbilityState queryVideoRelayState(String appId);

    void register();

    void unregister();

    void startMonitorNearbyDevicesChanged();

    ArrayList<ONetDevice> getConnectedDevice(boolean filterByAccountLevel);
}
