package com.heytap.msp.ipc.client;

import android.content.Context;
import android.os.Bundle;

import com.heytap.msp.ipc.annotation.IPCModule;
import com.heytap.msp.ipc.common.exception.IPCBridgeException;

/**
 * Stand-in for the MSP IPC SDK's client base. The MSP core app that would serve the calls does
 * not exist here: every call fails with IPCBridgeException ("server not found").
 */
public abstract class IPCClient {
    /** Rewrites the target package of a module before a call. */
    public interface TargetModifier {
        String modify(Context context, String targetPackage);
    }

    protected final IPCModule module;

    protected IPCClient(Context context, IPCModule module, Bundle options) {
        this.module = module;
    }

    public void setTargetModifier(TargetModifier modifier) {
    }

    protected Object callRemote(String methodId, Object[] args) throws IPCBridgeException {
        throw new IPCBridgeException("server not found for " + (module != null ? module.name() : "?") + "#" + methodId);
    }
}
