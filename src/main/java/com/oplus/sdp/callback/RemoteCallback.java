/*
 * Sends a string, a Bundle and a ResultCallback; callers must handle RemoteException.
 */
package com.oplus.sdp.callback;

import com.oplus.sdp.callback.ResultCallback;

import android.os.Bundle;
import android.os.RemoteException;

public interface RemoteCallback {
    void sendCallback(String str, Bundle bundle, ResultCallback resultCallback) throws RemoteException;
}
