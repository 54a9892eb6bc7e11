package com.oplus.deepthinker.sdk.app.awareness.fence;

import android.os.Bundle;

/**
 * Stand-in for the DeepThinker SDK's fence state notification: code, fence key and extras. No
 * fence service here sends one.
 */
public class AwarenessFenceState {
    private int code;
    private String fenceKey;
    private Bundle extras;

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
