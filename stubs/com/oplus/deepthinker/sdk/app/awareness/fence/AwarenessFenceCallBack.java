package com.oplus.deepthinker.sdk.app.awareness.fence;

/**
 * Stand-in for the DeepThinker SDK's fence callback: apps override onFenceStateChanged.
 */
public abstract class AwarenessFenceCallBack {
    private final int flags;

    public AwarenessFenceCallBack(int flags) {
        this.flags = flags;
    }

    public int getFlags() {
        return flags;
    }

    public abstract void onFenceStateChanged(AwarenessFenceState state);
}
