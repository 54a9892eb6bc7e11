/*
 * Contract for starting and stopping advertising and discovery, where each call returns a
 * CompletableFuture<Boolean>, plus access to a client id. The static create() delegates to the
 * singleton Companion.
 */
package com.oplus.pantaconnect.sdk.discovery;

import com.oplus.pantaconnect.sdk.connection.ConnectionCallback;
import com.oplus.pantaconnect.sdk.impl.DiscoveryImpl;

import java.util.concurrent.CompletableFuture;

public interface Discovery {

    Companion COMPANION = Companion.$$INSTANCE;


    CompletableFuture<Boolean> startAdvertising(String tagValue, AdvertisingOptions advertisingOptions, ConnectionCallback connectionCallback);

    CompletableFuture<Boolean> startDiscovery(String tagValue, DiscoveryOptions discoveryOptions, DiscoveryCallback discoveryCallback);

    CompletableFuture<Boolean> stopAdvertising();

    CompletableFuture<Boolean> stopDiscovery();

    String getClientId();


    static Discovery create() {
        return COMPANION.create();
    }

    final class Companion {
        public static final Companion $$INSTANCE = new Companion();
        private Companion() {
        }

        public final Discovery create() {
            // Each call constructs a fresh DiscoveryImpl, so separate create() calls never share
            // an instance.
            return new DiscoveryImpl();
        }
    }
}
