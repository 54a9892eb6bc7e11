package com.oplus.deepthinker.sdk.app.awareness.app;

/**
 * Stand-in for the DeepThinker SDK's app-awareness callback: the key it registers under.
 */
public abstract class AwarenessAppCallBack {
    public String key;
}
