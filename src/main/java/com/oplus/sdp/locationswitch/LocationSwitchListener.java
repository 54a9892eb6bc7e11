/*
 * Callback pair for location being switched off or on.
 */
package com.oplus.sdp.locationswitch;

public interface LocationSwitchListener {
    void onLocationOff();

    void onLocationOn();
}
