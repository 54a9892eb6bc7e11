package com.oplus.pantaconnect.agents;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the PantaConnect SDK's DiscoveryParams message: the fields its callers set, sent as their
 * text form (no connection service reads it here).
 */
public final class DiscoveryParams {
    private final int strategy;
    private final ExtensionArgs extension;
    private final InternalAgentClient client;

    private DiscoveryParams(Builder b) {
        strategy = b.strategy;
        extension = b.extension;
        client = b.client;
    }

    public byte[] toByteArray() {
        return toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return "DiscoveryParams{" + "strategy=" + strategy + ", " + "extension=" + extension + ", " + "client=" + client + "}";
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private int strategy;
        private ExtensionArgs extension;
        private InternalAgentClient client;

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

        public DiscoveryParams build() {
            return new DiscoveryParams(this);
        }
    }
}
