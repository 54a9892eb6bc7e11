package com.oplus.sdp.config;

import android.content.Context;
import android.os.RemoteException;

import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventCallback;
import com.oplus.deepthinker.platform.server.IDeepThinkerBridge;
import com.oplus.sdp.log2.SceneUtils;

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

    /** The bridge the supplier gives now, or null while none is bound. */
    private IDeepThinkerBridge bridge() {
        Supplier supplier = callbackHolder.callback;
        return supplier == null ? null : (IDeepThinkerBridge) supplier.get();
    }

    /**
     * Subscribes the listener, for this app, to the events of the config through the DeepThinker
     * bridge; the service's code (1 is success), or RESULT_SERVICE_UNAVAILABLE with no bridge.
     */
    public int registerEventListener(IEventCallback callback, EventConfig config) {
        IDeepThinkerBridge bridge = bridge();
        if (bridge == null) {
            return RESULT_SERVICE_UNAVAILABLE;
        }
        try {
            return bridge.subscribeEvent(context.getPackageName(), callback, config);
        } catch (RemoteException e) {
            SceneUtils.updateMetisValue("ConfigStore", "registerEventListener failed: " + e);
            return RESULT_SERVICE_UNAVAILABLE;
        }
    }

    /** Ends this app's event subscription; 1 once the bridge took it. */
    public int unregisterEventListener(IEventCallback callback) {
        IDeepThinkerBridge bridge = bridge();
        if (bridge == null) {
            return RESULT_SERVICE_UNAVAILABLE;
        }
        try {
            bridge.unsubscribeEvent();
            return 1;
        } catch (RemoteException e) {
            SceneUtils.updateMetisValue("ConfigStore", "unregisterEventListener failed: " + e);
            return RESULT_SERVICE_UNAVAILABLE;
        }
    }
}
