package com.oplus.sdp.link;

import android.os.Bundle;

import com.oplus.onet.device.ONetDevice;
import com.oplus.sdp.onetsdk.DeviceListener;

/**
 * Wraps the device callback handed to register2, so the link layer passes device events on to it.
 */
public final class LinkCallbackWrapper implements DeviceListener {
    public final DeviceListener listener;

    public LinkCallbackWrapper(DeviceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDeviceOnline(ONetDevice device, Bundle bundle) {
        listener.onDeviceOnline(device, bundle);
    }

    @Override
    public void onDeviceOffline(ONetDevice device, Bundle bundle) {
        listener.onDeviceOffline(device, bundle);
    }

    @Override
    public void onDeviceUpdated(ONetDevice device, Bundle bundle) {
        listener.onDeviceUpdated(device, bundle);
    }

    @Override
    public void onDeviceFound(ONetDevice device) {
        listener.onDeviceFound(device);
    }

    @Override
    public byte[] serializeProfile(Bundle appBundle) {
        return listener.serializeProfile(appBundle);
    }
}
