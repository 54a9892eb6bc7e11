package com.heytap.nearx.tangramconfig.kit.callback;

/**
 * Stand-in for the cloud-control kit's IPC callback (HeyTap NearX tangram config SDK, not served
 * by any registry): the kit answers either callback with a result or onFailed.
 */
public interface IpcCallback<T> {
    void callback(T result);

    void onFailed(Exception e);
}
