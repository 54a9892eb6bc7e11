package com.oplus.sdp.support;

/**
 * Whether the secure settings the collectors read can be queried on this device. Settings.Secure is part of the
 * platform, so they always can.
 */
public final class SettingsSupport {
    private SettingsSupport() {
    }

    public static boolean isAvailable() {
        return true;
    }
}
