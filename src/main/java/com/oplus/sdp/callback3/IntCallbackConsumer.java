/*
 * Delivers a fixed status value to each CarControlConnection listener it is given, calling
 * onStatusChanged with the int captured at construction; an argument that is not a listener throws
 * ClassCastException.
 */
package com.oplus.sdp.callback3;

import com.oplus.carlink.controlsdk.CarControlConnection;

import java.util.function.Consumer;

public final class IntCallbackConsumer implements Consumer {
    public final int value;

    public IntCallbackConsumer(int i) {
        this.value = i;
    }

    @Override
    public final void accept(Object obj) {
        ((CarControlConnection.Listener) obj).onStatusChanged(this.value);
    }
}
