package com.oplus.sdp.awarenessregistrar;

import com.oplus.deepthinker.platform.server.IDeepThinkerBridge;
import com.oplus.deepthinker.sdk.app.awareness.app.AwarenessAppCallBack;
import com.oplus.sdp.awarenessclient.DtVersionCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the DeepThinker awareness SDK's app-awareness registrar: holds the callbacks to
 * register over the bridge. No DeepThinker awareness service exists here, so every registration
 * is refused and the listener is told so.
 */
public final class AwarenessRegistrar {
    public IDeepThinkerBridge bridge;
    public DtVersionCallback listener;
    private final Map<String, AwarenessAppCallBack> callbacks = new HashMap<>();

    public void setCallback(String key, AwarenessAppCallBack callback) {
        callbacks.put(key, callback);
    }

    public boolean registerAwareness(String name, String version, boolean persistent) {
        if (listener != null) {
            listener.onResult(false);
        }
        return false;
    }
}
