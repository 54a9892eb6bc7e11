package com.oplus.sdp.wifistate;

import com.oplus.sdp.wifi.WifiStateMonitor;

import kotlin.Pair;

/**
 * Wi-Fi state as the Wi-Fi fence and collector read it: on/off, the current connection as an
 * (ssid, bssid) pair, and the monitors told of changes.
 */
public interface WifiStateProvider {
    void addMonitor(WifiStateMonitor monitor);

    void removeMonitor(WifiStateMonitor monitor);

    boolean isEnabled();

    Pair<String, String> getConnectionInfo();

    void updateConnection(String ssid, String bssid);
}
