package com.oplus.deepthinker.sdk.app.awareness.fence;

import android.os.Bundle;

/**
 * Stand-in for the DeepThinker SDK's awareness fence description: key, fence type and arguments,
 * carried as given for its description (duration and trigger mode are taken and not kept).
 */
public class AwarenessFence {
    private final String fenceKey;
    private final String fenceName;
    private final Bundle args;

    public AwarenessFence(String fenceKey, String fenceName, long duration, Bundle args, int mode) {
        this.fenceKey = fenceKey;
        this.fenceName = fenceName;
        this.args = args;
    }

    @Override
    public String toString() {
        return "AwarenessFence{" + fenceKey + ", " + fenceName + ", " + args + '}';
    }
}
