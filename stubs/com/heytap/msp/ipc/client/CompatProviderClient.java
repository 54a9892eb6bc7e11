package com.heytap.msp.ipc.client;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.heytap.msp.ipc.annotation.IPCModule;
import com.heytap.msp.ipc.common.exception.IPCBridgeException;
import com.heytap.msp.ipc.server.ServerFilter;

/**
 * Stand-in for the MSP IPC SDK's client that calls a module served by an provider. No server
 * exists here, so call fails with IPCBridgeException.
 */
public class CompatProviderClient extends IPCClient {
    public CompatProviderClient(Context context, IPCModule module, Parcelable serviceExtra, Bundle options) {
        super(context, module, options);
    }

    public void setServerFilter(ServerFilter filter) {
    }


    public Object call(String methodId, Object[] args) throws IPCBridgeException {
        return callRemote(methodId, args);
    }
}
