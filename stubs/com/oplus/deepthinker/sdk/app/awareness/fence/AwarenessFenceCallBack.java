package com.oplus.deepthinker.sdk.app.awareness.fence;

/**
 * Stand-in for the DeepThinker SDK's fence callback: apps override onFenceStateChanged.
 */
public abstract class AwarenessFenceCallBack {
    public AwarenessFenceCallBack(int flags) {
    }

    public abstract void onFenceStateChanged(AwarenessFenceState state);
}
