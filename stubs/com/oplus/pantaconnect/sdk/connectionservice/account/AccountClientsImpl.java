package com.oplus.pantaconnect.sdk.connectionservice.account;

import java.util.concurrent.CompletableFuture;

/**
 * Stand-in for the PantaConnect SDK's account client. No connection service is reachable here:
 * an account request fails at once and supplies nothing.
 */
public final class AccountClientsImpl {

    /** The client's queued account request; with no service bound the future fails at once. */
    public static Object supplyFromFuture(AccountClientsImpl client, CompletableFuture future) {
        future.completeExceptionally(new IllegalStateException("PantaConnect service not available"));
        return null;
    }
}
