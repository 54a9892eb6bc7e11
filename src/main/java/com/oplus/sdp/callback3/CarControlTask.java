/*
 * Holds a mode and two untyped values that serve two roles. As a remote action it registers or
 * unregisters a CarControlClient listener, and as a ChattyMessage it formats an error line about a
 * null task bean or context. The caller picks the role by which interface it invokes, and the
 * field types must suit that role.
 */
package com.oplus.sdp.callback3;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import com.oplus.carlink.controlsdk.CarControlCallback;
import com.oplus.carlink.controlsdk.CarControlClient;
import com.oplus.sdp.atom.AtomDelegate;
import com.oplus.sdp.callback.RemoteCallback;
import com.oplus.sdp.track.ChattyMessage;
import com.oplus.sdp.atom.AtomAgentEvent;

public final class CarControlTask implements CarControlClient.RemoteAction, ChattyMessage {
    public final Object bean;
    public final Object context;
    public final int mode;

    public CarControlTask(int mode, Object bean, Object context) {
        this.mode = mode;
        this.bean = bean;
        this.context = context;
    }

    @Override
    public final void run(RemoteCallback remoteCallback) throws RemoteException {
        // Mode 0 registers the listener; any other mode unregisters it.
        if (this.mode == 0) {
            CarControlClient.registerListener((Bundle) this.bean, (CarControlCallback) this.context, remoteCallback);
        } else {
            CarControlClient.unregisterListener((Bundle) this.bean, (CarControlCallback) this.context, remoteCallback);
        }
    }

    @Override
    public final Object get() {
        AtomAgentEvent taskBean = (AtomAgentEvent) this.bean;
        Context context = (Context) this.context;
        // reading the URI makes sure AtomDelegate is initialised
        Uri uri = AtomDelegate.DELEGATE_URI;
        // Null values are printed as the text null rather than rejected, so the message still
        // builds when either value is missing.
        return "AtomAgent add Task error -- bean or context is null--" + taskBean + "," + context;
    }
}
