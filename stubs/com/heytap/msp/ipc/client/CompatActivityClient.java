package com.heytap.msp.ipc.client;

import android.content.Context;
import android.os.Bundle;

import com.heytap.msp.ipc.annotation.IPCModule;
import com.heytap.msp.ipc.common.exception.IPCBridgeException;
import com.heytap.msp.ipc.server.ServerFilter;

/**
 * Stand-in for the MSP IPC SDK's client that calls a module served by an activity. No server
 * exists here, so call fails with IPCBridgeException.
 */
public class CompatActivityClient extends IPCClient {
    public CompatActivityClient(Context context, IPCModule module, Bundle options) {
        super(context, module, options);
    }

    public Object call(String methodId, Object[] args) throws IPCBridgeException {
        return callRemote(methodId, args);
    }
}
