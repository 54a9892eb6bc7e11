package com.oplus.app;

/**
 * Stand-in for the OEM framework's car-distance detection callback (registered with
 * OplusWifiManager).
 */
public interface ShortcutCarDistanceListener {
    void showCarDistanceDetectionState(int state, String address);
}
