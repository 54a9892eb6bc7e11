package com.oplus.pantaconnect.agents;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the PantaConnect SDK's ProbeDeviceParams message: the fields its callers set (the
 * probing client and the extension carrying the devices), sent as their text form (no connection
 * service reads it here).
 */
public final class ProbeDeviceParams {
    private final ExtensionArgs extension;
    private final InternalAgentClient client;

    private ProbeDeviceParams(Builder b) {
        extension = b.extension;
        client = b.client;
    }

    public byte[] toByteArray() {
        return toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return "ProbeDeviceParams{" + "extension=" + extension + ", " + "client=" + client + "}";
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private ExtensionArgs extension;
        private InternalAgentClient client;

        public Builder setExtension(ExtensionArgs extension) {
            this.extension = extension;
            return this;
        }

        public Builder setClient(InternalAgentClient client) {
            this.client = client;
            return this;
        }

        public ProbeDeviceParams build() {
            return new ProbeDeviceParams(this);
        }
    }
}
