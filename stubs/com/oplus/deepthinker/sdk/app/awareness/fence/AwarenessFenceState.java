package com.oplus.deepthinker.sdk.app.awareness.fence;

import android.os.Bundle;

/**
 * Stand-in for the DeepThinker SDK's fence state notification: code, fence key and extras, as
 * given.
 */
public class AwarenessFenceState {
    private final int code;
    private final String fenceKey;
    private final Bundle extras;

    public AwarenessFenceState(int code, String fenceKey, Bundle extras) {
        this.code = code;
        this.fenceKey = fenceKey;
        this.extras = extras;
    }

    public int getCode() {
        return code;
    }

    public String getFenceKey() {
        return fenceKey;
    }

    public Bundle getExtras() {
        return extras;
    }
}
