package com.oplus.sdp.wifisnapshot;

/**
 * The Wi-Fi state read at one moment: switched on, connected, and the SSID and BSSID of the
 * connection (empty when not connected).
 */
public final class WifiStateSnapshot {
    public final boolean enabled;
    public final boolean connected;
    public final String ssid;
    public final String bssid;

    public WifiStateSnapshot(boolean enabled, boolean connected, String ssid, String bssid) {
        this.enabled = enabled;
        this.connected = connected;
        this.ssid = ssid;
        this.bssid = bssid;
    }

    @Override
    public final String toString() {
        return "WifiStateSnapshot(enabled=" + enabled + ", connected=" + connected + ", ssid=" + ssid
                + ", bssid=" + bssid + ")";
    }
}
