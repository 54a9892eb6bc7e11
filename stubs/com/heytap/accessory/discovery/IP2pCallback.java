package com.heytap.accessory.discovery;

import com.heytap.accessory.bean.DeviceInfo;

/**
 * Peer-to-peer link state callback of P2pManager.
 */
public interface IP2pCallback {
    void onStateChange(DeviceInfo deviceInfo, int preState, int nowState);
}
