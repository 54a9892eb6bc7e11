package com.oplus.sdp.strategy;

import com.oplus.pantaconnect.sdk.discovery.DiscoveryStrategy;

/**
 * The discovery-strategy mapping of DeviceMapper. Strategies carry nothing that Device keeps, so
 * check only hands the strategy back.
 */
public final class DiscoveryStrategies {
    private DiscoveryStrategies() {
    }

    public static DiscoveryStrategy check(DiscoveryStrategy strategy) {
        return strategy;
    }
}
