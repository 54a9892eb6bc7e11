package com.oplus.sdp.videorelay;

import com.oplus.sdp.abilitystate.AbilityState;

/**
 * Answers for the device's video relay ability service. No such service is reachable from the
 * app here, so every app counts as unsupported and its state as unknown.
 */
public final class VideoRelayAbilityManager {
    public static final VideoRelayAbilityManager INSTANCE = new VideoRelayAbilityManager();

    private VideoRelayAbilityManager() {
    }

    public boolean isAbilitySupported(int abilityType, String packageName) {
        return false;
    }

    public AbilityState getAbilityState(String packageName) {
        return AbilityState.UNKNOWN;
    }
}
