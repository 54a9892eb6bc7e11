package com.oplus.pantaconnect.agents;

import com.google.protobuf.ByteString;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the PantaConnect SDK's ConnectParams message: the fields its callers set, sent as their
 * text form (no connection service reads it here).
 */
public final class ConnectParams {
    private final ConnectType connectType;
    private final OpenConnectionMode openConnectionMode;
    private final InternalAgentClient client;
    private final int pairAction;
    private final ConnectScheduleStrategyType scheduleType;
    private final WakeupParams wakeup;
    private final ByteString extras;
    private final ExtensionArgs extension;

    private ConnectParams(Builder b) {
        connectType = b.connectType;
        openConnectionMode = b.openConnectionMode;
        client = b.client;
        pairAction = b.pairAction;
        scheduleType = b.scheduleType;
        wakeup = b.wakeup;
        extras = b.extras;
        extension = b.extension;
    }

    public InternalAgentClient getClient() {
        return client;
    }

    public byte[] toByteArray() {
        return toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return "ConnectParams{" + "connectType=" + connectType + ", " + "openConnectionMode=" + openConnectionMode + ", " + "client=" + client + ", " + "pairAction=" + pairAction + ", " + "scheduleType=" + scheduleType + ", " + "wakeup=" + wakeup + ", " + "extras=" + extras + ", " + "extension=" + extension + "}";
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private ConnectType connectType;
        private OpenConnectionMode openConnectionMode;
        private InternalAgentClient client;
        private int pairAction;
        private ConnectScheduleStrategyType scheduleType;
        private WakeupParams wakeup;
        private ByteString extras;
        private ExtensionArgs extension;

        public Builder setConnectType(ConnectType connectType) {
            this.connectType = connectType;
            return this;
        }

        public Builder setOpenConnectionMode(OpenConnectionMode openConnectionMode) {
            this.openConnectionMode = openConnectionMode;
            return this;
        }

        public Builder setClient(InternalAgentClient client) {
            this.client = client;
            return this;
        }

        public Builder setPairAction(int pairAction) {
            this.pairAction = pairAction;
            return this;
        }

        public Builder setScheduleType(ConnectScheduleStrategyType scheduleType) {
            this.scheduleType = scheduleType;
            return this;
        }

        public Builder setWakeup(WakeupParams wakeup) {
            this.wakeup = wakeup;
            return this;
        }

        public Builder setExtras(ByteString extras) {
            this.extras = extras;
            return this;
        }

        public Builder setExtension(ExtensionArgs extension) {
            this.extension = extension;
            return this;
        }

        public ConnectParams build() {
            return new ConnectParams(this);
        }
    }
}
