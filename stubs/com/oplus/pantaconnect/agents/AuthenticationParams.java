package com.oplus.pantaconnect.agents;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the PantaConnect SDK's AuthenticationParams message: the fields its callers set, sent as their
 * text form (no connection service reads it here).
 */
public final class AuthenticationParams {
    private final InternalAgentClient client;
    private final boolean isAgree;

    private AuthenticationParams(Builder b) {
        client = b.client;
        isAgree = b.isAgree;
    }

    public byte[] toByteArray() {
        return toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return "AuthenticationParams{" + "client=" + client + ", " + "isAgree=" + isAgree + "}";
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private InternalAgentClient client;
        private boolean isAgree;

        public Builder setClient(InternalAgentClient client) {
            this.client = client;
            return this;
        }

        public Builder setIsAgree(boolean isAgree) {
            this.isAgree = isAgree;
            return this;
        }

        public AuthenticationParams build() {
            return new AuthenticationParams(this);
        }
    }
}
