package com.oplus.deepthinker.sdk.app.userprofile.labels;

/**
 * Stand-in for the DeepThinker SDK's user-profile label (read from JSON with Gson).
 */
public class ODinLabel {
    private String keyId;
    private int valueId;

    public String getKeyId() {
        return keyId;
    }

    public int getValueId() {
        return valueId;
    }
}
