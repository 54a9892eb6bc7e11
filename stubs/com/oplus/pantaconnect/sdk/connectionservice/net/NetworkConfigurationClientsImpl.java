package com.oplus.pantaconnect.sdk.connectionservice.net;

import com.oplus.pantaconnect.sdk.RequestScope;
import java.util.concurrent.CompletableFuture;

/**
 * Stand-in for the PantaConnect SDK's network configuration client. No connection service is
 * reachable here: its queued tasks have nothing to configure.
 */
public final class NetworkConfigurationClientsImpl {

    /** The client's queued release task; with no service bound there is nothing to release. */
    public static void d(NetworkConfigurationClientsImpl client) {
    }

    /** The client's queued Wi-Fi config request; with no service bound the future fails at once. */
    public static void e(RequestScope scope, NetworkConfigurationClientsImpl client, WifiConfigOptions options, CompletableFuture<Object> future) {
        future.completeExceptionally(new IllegalStateException("PantaConnect service not available"));
    }
}
