package com.oplus.sdp.callback;

import remote.ResultCallback;

import android.os.Bundle;
import android.os.RemoteException;

public interface RemoteCallback {
    /**
     * Declared with RemoteException, so callers must handle a failed cross-process call.
     */
    void sendCallback(String str, Bundle bundle, ResultCallback resultCallback) throws RemoteException;
}
