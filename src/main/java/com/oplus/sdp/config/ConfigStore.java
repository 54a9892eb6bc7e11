package com.oplus.sdp.config;

import android.content.Context;

import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventCallback;

import java.util.function.Supplier;

/**
 * The DeepThinker client of DeepThinkerWrapper: keeps the application context and, in its
 * callbackHolder, the supplier it asks for the current DeepThinker bridge.
 */
public final class ConfigStore {

    /** Holds the supplier of the bridge; null until the owner sets it. */
    public static final class CallbackHolder {
        public Supplier callback;
    }

    public final Context context;
    public final CallbackHolder callbackHolder = new CallbackHolder();

    public ConfigStore(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Result code the DeepThinker client reports when no event service answers. */
    public static final int RESULT_SERVICE_UNAVAILABLE = -1;

    /**
     * Registers an event listener with the DeepThinker event service. No such service runs
     * here, so the registration is refused (only 1 counts as success for the callers).
     */
    public int registerEventListener(IEventCallback callback, EventConfig config) {
        return RESULT_SERVICE_UNAVAILABLE;
    }

    /** Unregisters an event listener; with no event service there is nothing registered. */
    public int unregisterEventListener(IEventCallback callback) {
        return RESULT_SERVICE_UNAVAILABLE;
    }
}
