package com.oplus.sdp.ipcproxy;

import android.os.Parcelable;

import com.heytap.msp.ipc.client.IPCClient;

/**
 * What one proxied module keeps between calls: the module interface (target), the extra handed to
 * service and provider clients, and the IPC client once CompatProxyHandler has created it.
 */
public final class ProxyState {
    public final Object target;
    public final Parcelable serviceExtra;
    public IPCClient client;

    public ProxyState(Object target, Parcelable serviceExtra) {
        this.target = target;
        this.serviceExtra = serviceExtra;
    }
}
