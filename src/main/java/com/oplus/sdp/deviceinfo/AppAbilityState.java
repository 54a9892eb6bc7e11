package com.oplus.sdp.deviceinfo;

/**
 * What is known about an app's cross-device ability.
 */
public enum AppAbilityState {
    UNKNOWN
}
