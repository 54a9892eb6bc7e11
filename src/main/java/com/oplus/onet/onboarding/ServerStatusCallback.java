/*
 * Binder callback that ignores the payload; only when the state is 2 does it log under WifiClient
 * and then throw a NullPointerException.
 */
package com.oplus.onet.onboarding;

import android.util.Log;

import com.oplus.onet.obcommon.IServerCallback;

public final class ServerStatusCallback
extends IServerCallback.Stub {
    @Override
    public final void onResult(int oState, byte[] oDischarge) {
        if (oState == 2) {
            Log.d("WifiClient", "onServerResult");
            throw null;
        }
    }
}
