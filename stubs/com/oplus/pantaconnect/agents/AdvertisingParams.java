package com.oplus.pantaconnect.agents;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the PantaConnect SDK's AdvertisingParams message: the fields its callers set, sent as their
 * text form (no connection service reads it here).
 */
public final class AdvertisingParams {
    private final int strategy;
    private final ExtensionArgs extension;
    private final InternalAgentClient client;
    private final int discoverableDeviceLevel;

    private AdvertisingParams(Builder b) {
        strategy = b.strategy;
        extension = b.extension;
        client = b.client;
        discoverableDeviceLevel = b.discoverableDeviceLevel;
    }

    public byte[] toByteArray() {
        return toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return "AdvertisingParams{" + "strategy=" + strategy + ", " + "extension=" + extension + ", " + "client=" + client + ", " + "discoverableDeviceLevel=" + discoverableDeviceLevel + "}";
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private int strategy;
        private ExtensionArgs extension;
        private InternalAgentClient client;
        private int discoverableDeviceLevel;

        public Builder setStrategy(int strategy) {
            this.strategy = strategy;
            return this;
        }

        public Builder setExtension(ExtensionArgs extension) {
            this.extension = extension;
            return this;
        }

        public Builder setClient(InternalAgentClient client) {
            this.client = client;
            return this;
        }

        public Builder setDiscoverableDeviceLevel(int discoverableDeviceLevel) {
            this.discoverableDeviceLevel = discoverableDeviceLevel;
            return this;
        }

        public AdvertisingParams build() {
            return new AdvertisingParams(this);
        }
    }
}
