/*
 * Wraps a Bundle and a callback as a remote action that sends either a command or a query through
 * CarControlClient, chosen by mode, using the RemoteCallback supplied when it runs.
 */
package com.oplus.sdp.callback3;

import android.os.Bundle;
import android.os.RemoteException;

import com.oplus.carlink.controlsdk.CarControlCallback;
import com.oplus.carlink.controlsdk.CarControlClient;
import com.oplus.sdp.callback.RemoteCallback;

public final class CarControlDispatch implements CarControlClient.RemoteAction {
    public final Bundle args;
    public final CarControlCallback callback;
    public final int mode;

    public CarControlDispatch(Bundle bundle, CarControlCallback carControlCallback, int i) {
        this.mode = i;
        this.args = bundle;
        this.callback = carControlCallback;
    }

    @Override
    public final void run(RemoteCallback remoteCallback) throws RemoteException {
        int i = this.mode;
        // Only mode 0 sends a command; every other value, including negatives, falls through to a
        // query.
        if (i == 0) {
            CarControlClient.sendCommand(this.args, this.callback, remoteCallback);
        } else {
            CarControlClient.sendQuery(this.args, this.callback, remoteCallback);
        }
    }
}
