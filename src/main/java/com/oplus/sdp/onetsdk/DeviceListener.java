/*
 * Callbacks a caller supplies at registration to hear device online, offline, update and discovery
 * events, and to turn an app bundle into bytes.
 */
package com.oplus.sdp.onetsdk;

import android.os.Bundle;

import com.oplus.onet.device.ONetDevice;

public interface DeviceListener {
    void onDeviceOnline(ONetDevice device, Bundle bundle);
    void onDeviceOffline(ONetDevice device, Bundle bundle);
    void onDeviceUpdated(ONetDevice device, Bundle bundle);
    void onDeviceFound(ONetDevice device);

    /**
     * 序列化数据的回调
     *
     * @param appBundle 序列化数据的来源
     * @return 序列化后的结果
     */
    byte[] serializeProfile(Bundle appBundle);
}
