package com.oplus.sdp.access;

import android.os.Bundle;
import android.os.RemoteException;

import com.oplus.contextaware.client.IContextAwarenessCallBack;
import com.oplus.sdp.clientregistry.ClientManager;
import com.oplus.sdp.log2.SceneUtils;

/**
 * Asks a client app to report a state again. The app answers later with an outer event through
 * the fact input, which its adapter handles; nothing is returned here.
 */
public final class ModelAccess {
    private static final String TAG = "ModelAccess";
    private static final String KEY_REQUEST_TYPE = "request_type";

    /** The one instance, listed as a provider in registry2.ServiceRegistry. */
    public static final ModelAccess INSTANCE = new ModelAccess();

    private ModelAccess() {
    }

    /**
     * Sends the request to the callback that the package registered with this service. Without a
     * registered callback the request is only logged.
     */
    public static void sendRequest(String packageName, String requestType) {
        ClientManager clientManager = ClientManager.instance;
        if (clientManager == null) {
            SceneUtils.queryMetisValue(TAG, "sendRequest: no client registry, pkg=" + packageName + ", request=" + requestType);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(KEY_REQUEST_TYPE, requestType);
        boolean sent = false;
        ClientManager.CallbackDeathList callbacks = clientManager.callbackList;
        int count = callbacks.beginBroadcast();
        try {
            for (int i = 0; i < count; i++) {
                if (packageName.equals(callbacks.getBroadcastCookie(i))) {
                    try {
                        callbacks.getBroadcastItem(i).onEvent(0, 0, bundle);
                        sent = true;
                    } catch (RemoteException e) {
                        SceneUtils.queryMetisValue(TAG, "sendRequest fail " + e.getMessage());
                    }
                }
            }
        } finally {
            callbacks.finishBroadcast();
        }
        SceneUtils.queryMetisValue(TAG, "sendRequest: pkg=" + packageName + ", request=" + requestType + ", sent=" + sent);
    }
}
