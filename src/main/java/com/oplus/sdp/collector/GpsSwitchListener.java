package com.oplus.sdp.collector;

/**
 * Told by the GPS switch collector whenever the location (GPS) switch is turned on or off.
 */
public interface GpsSwitchListener {
    void onGpsSwitchChanged(boolean enabled);
}
