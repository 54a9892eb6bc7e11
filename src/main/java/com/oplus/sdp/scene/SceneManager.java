package com.oplus.sdp.scene;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Nearby-device scanning for the scene fences: holds a listener per fence key and tells them when
 * scanning starts and stops. This app has no nearby-scan engine of its own, so no device is ever
 * reported found here.
 */
public final class SceneManager {
    public final ConcurrentHashMap<String, SceneManagerListener> listeners = new ConcurrentHashMap<>();
    public volatile boolean scanning;

    public void addListener(String key, SceneManagerListener listener) {
        if (key != null && listener != null) {
            listeners.put(key, listener);
        }
    }

    public void removeListener(String key) {
        if (key != null) {
            SceneManagerListener listener = listeners.remove(key);
            if (listener != null) {
                listener.onReleased();
            }
        }
    }

    public synchronized void startScan() {
        if (!scanning) {
            scanning = true;
            for (SceneManagerListener listener : new ArrayList<>(listeners.values())) {
                listener.onScanStarted();
            }
        }
    }

    public synchronized void stopScan() {
        if (scanning) {
            scanning = false;
            for (SceneManagerListener listener : new ArrayList<>(listeners.values())) {
                listener.onScanStopped();
            }
        }
    }
}
