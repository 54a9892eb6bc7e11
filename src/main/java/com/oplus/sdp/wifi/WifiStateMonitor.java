package com.oplus.sdp.wifi;

/**
 * Told when Wi-Fi is switched on or off and when its connection changes.
 */
public interface WifiStateMonitor {
    void onWifiStateChanged(boolean enable);

    void onWifiConnectedChanged(String ssid, String bssid, boolean connected);
}
