package com.oplus.sdp.track;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide registry of the statistics reporting listeners. Registering starts the reporting
 * flow for that listener; a listener registered twice is kept once.
 */
public final class TrackCallbackRegistry {
    private static volatile TrackCallbackRegistry instance;

    public final Context context;
    private final List<TrackCallback> callbacks = new CopyOnWriteArrayList<>();

    private TrackCallbackRegistry(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static TrackCallbackRegistry getInstance(Context context) {
        if (instance == null) {
            synchronized (TrackCallbackRegistry.class) {
                if (instance == null) {
                    instance = new TrackCallbackRegistry(context);
                }
            }
        }
        return instance;
    }

    public void register(TrackCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }
}
