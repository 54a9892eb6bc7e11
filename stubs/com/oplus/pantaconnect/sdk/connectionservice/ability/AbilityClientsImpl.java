package com.oplus.pantaconnect.sdk.connectionservice.ability;

import java.util.concurrent.CompletableFuture;

/**
 * Stand-in for the PantaConnect SDK's ability client, which asks the OEM connection service whether
 * an ability is available. No connection service is present here, so no ability is available: each
 * task answers false.
 */
public final class AbilityClientsImpl {

    /** Whether the ability is available for appId: never, here. */
    public static Object runAbilityTask(int ability, String appId) {
        return Boolean.FALSE;
    }

    /** Completes future with false (no ability is available here) and answers the same. */
    @SuppressWarnings("unchecked")
    public static Object runAbilityFutureTask(String appId, CompletableFuture future) {
        future.complete(Boolean.FALSE);
        return Boolean.FALSE;
    }
}
