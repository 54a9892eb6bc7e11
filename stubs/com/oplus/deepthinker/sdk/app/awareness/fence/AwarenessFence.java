package com.oplus.deepthinker.sdk.app.awareness.fence;

import android.os.Bundle;

/**
 * Stand-in for the DeepThinker SDK's awareness fence description: key, fence type, duration,
 * arguments and trigger mode, carried as given.
 */
public class AwarenessFence {
    private final String fenceKey;
    private final String fenceName;
    private final long duration;
    private final Bundle args;
    private final int mode;

    public AwarenessFence(String fenceKey, String fenceName, long duration, Bundle args, int mode) {
        this.fenceKey = fenceKey;
        this.fenceName = fenceName;
        this.duration = duration;
        this.args = args;
        this.mode = mode;
    }

    public String getFenceKey() {
        return fenceKey;
    }

    public String getFenceName() {
        return fenceName;
    }

    public long getDuration() {
        return duration;
    }

    public Bundle getArgs() {
        return args;
    }

    public int getMode() {
        return mode;
    }

    @Override
    public String toString() {
        return "AwarenessFence{" + fenceKey + ", " + fenceName + ", " + args + '}';
    }
}
