package com.oplus.deepthinker.sdk.app.awareness.app;

import android.os.Bundle;

/**
 * Stand-in for the DeepThinker SDK's app-awareness callback: the key it registers under and the
 * result hook apps override.
 */
public abstract class AwarenessAppCallBack {
    public final String key;

    public AwarenessAppCallBack(String key) {
        this.key = key;
    }

    public abstract void onResult(Bundle result);
}
