package com.oplus.sdp.toggle;

/**
 * Told when a toggle is switched on or off.
 */
public interface ToggleCallback {
    void onToggle(boolean on);
}
