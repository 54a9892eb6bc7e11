package com.heytap.nearx.tangramconfig.kit.client;

import android.content.Context;

import com.heytap.nearx.tangramconfig.kit.callback.IpcCallback;

/**
 * Stand-in for the cloud-control kit client (HeyTap NearX tangram config SDK, not served by any
 * registry). No cloud-control kit service exists here: isSupportCloudCtrlKit answers false and a
 * registration is refused through the callback's onFailed.
 */
public final class KitProxy {

    public boolean isSupportCloudCtrlKit(Context context) {
        return false;
    }

    public void registerCallback(Context context, String params, IpcCallback<String> callback) {
        if (callback != null) {
            callback.onFailed(new UnsupportedOperationException("cloud control kit not available"));
        }
    }

    /**
     * The kit's posted registration job: registers callback on proxy with the given parameters.
     */
    public static void c(KitProxy proxy, Context context, String params, IpcCallback callback) {
        proxy.registerCallback(context, params, callback);
    }
}
