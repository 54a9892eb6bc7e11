package com.oplus.pantaconnect.sdk.connectionservice.ability;

import java.util.concurrent.CompletableFuture;

/**
 * Stand-in for the PantaConnect SDK's ability service (com.oplus.pantaconnect.sdk ... Ability),
 * which the OEM connection service provides on the device. Here no connection service is present,
 * so no local ability is available.
 */
public final class Ability {

    public static Ability create() {
        return new Ability();
    }

    public CompletableFuture<Boolean> checkLocalAbility(int ability, String appId) {
        return CompletableFuture.completedFuture(Boolean.FALSE);
    }
}
