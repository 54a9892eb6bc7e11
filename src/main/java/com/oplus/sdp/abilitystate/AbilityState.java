package com.oplus.sdp.abilitystate;

/**
 * Whether an app's ability (for example video relay) can be used right now.
 */
public enum AbilityState {
    UNKNOWN,
    AVAILABLE,
    UNAVAILABLE
}
