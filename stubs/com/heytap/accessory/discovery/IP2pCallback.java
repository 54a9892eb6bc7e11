package com.heytap.accessory.discovery;

import com.heytap.accessory.bean.DeviceInfo;

/**
 * Stand-in for the accessory SDK's peer-to-peer link state callback of P2pManager.
 */
public interface IP2pCallback {
    void onStateChange(DeviceInfo deviceInfo, int preState, int nowState);
}
