package com.oplus.sdp.support;

/**
 * The device feature that lets the smart-connection file observer start without reading its setting. The tree
 * names no feature, property or setting for it, so it counts as absent.
 */
public final class DeviceFeature {
    private DeviceFeature() {
    }

    public static boolean isEnabled() {
        return false;
    }
}
