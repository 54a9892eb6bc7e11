package com.oplus.sdp.screeninteractive;

/**
 * Whether the screen is on (interactive); UNKNOWN when it could not be read.
 */
public enum ScreenInteractiveState {
    SCREEN_ON,
    SCREEN_OFF,
    UNKNOWN
}
