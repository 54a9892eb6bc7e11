package com.oplus.pantaconnect.agents;

/**
 * Stand-in for the PantaConnect SDK's WakeupParams message: the fields its callers set, sent as their
 * text form (no connection service reads it here).
 */
public final class WakeupParams {
    private final String action;
    private final String pkg;
    private final int componentType;

    private WakeupParams(Builder b) {
        action = b.action;
        pkg = b.pkg;
        componentType = b.componentType;
    }

    @Override
    public String toString() {
        return "WakeupParams{" + "action=" + action + ", " + "pkg=" + pkg + ", " + "componentType=" + componentType + "}";
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String action = "";
        private String pkg = "";
        private int componentType;

        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        public Builder setPkg(String pkg) {
            this.pkg = pkg;
            return this;
        }

        public Builder setComponentType(int componentType) {
            this.componentType = componentType;
            return this;
        }

        public WakeupParams build() {
            return new WakeupParams(this);
        }
    }
}
