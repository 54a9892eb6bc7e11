package com.oplus.sdp.wifievent;

import com.oplus.sdp.fence.Result;

/**
 * The Wi-Fi network the fence last saw: its SSID and BSSID, both empty when there is none.
 */
public final class WifiConnectionState implements Result {
    public final String ssid;
    public final String bssid;

    public WifiConnectionState(String ssid, String bssid) {
        this.ssid = ssid;
        this.bssid = bssid;
    }

    @Override
    public String toString() {
        return "WifiConnectionState(ssid=" + ssid + ", bssid=" + bssid + ')';
    }
}
