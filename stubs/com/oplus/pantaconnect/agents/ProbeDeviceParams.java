package com.oplus.pantaconnect.agents;

import com.google.protobuf.ByteString;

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

    public ExtensionArgs getExtension() {
        return extension;
    }

    public InternalAgentClient getClient() {
        return client;
    }

    public byte[] toByteArray() {
        return toString().getBytes(StandardCharsets.UTF_8);
    }

    public ByteString toByteString() {
        return ByteString.copyFrom(toByteArray());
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
