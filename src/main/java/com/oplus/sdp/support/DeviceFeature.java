package com.oplus.sdp.support;

/**
 * The OEM device feature that lets the smart-connection file observer start without reading its setting. The OEM
 * feature list cannot be read outside the OEM system, so the feature counts as absent.
 */
public final class DeviceFeature {
    private DeviceFeature() {
    }

    public static boolean isEnabled() {
        return false;
    }
}
