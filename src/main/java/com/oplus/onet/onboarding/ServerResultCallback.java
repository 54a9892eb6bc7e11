/*
 * Binder callback stub that logs each server result status under the WifiClient tag, and throws a
 * NullPointerException (via throw null) when the status is 1.
 */
package com.oplus.onet.onboarding;

import android.os.RemoteException;
import android.util.Log;

import com.oplus.onet.obcommon.IServerCallback;

public final class ServerResultCallback
        extends IServerCallback.Stub {
    @Override
    public final void onResult(int status, byte[] data) throws RemoteException {
        Log.d("WifiClient", "onServerResult: " + status);
        if (status == 1) {
            throw null;
        }
    }
}
