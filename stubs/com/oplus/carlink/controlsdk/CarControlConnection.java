package com.oplus.carlink.controlsdk;

import com.oplus.sdp.callback.RemoteCallback;

/**
 * Stand-in for the car-link control SDK's service connection: only its listener type.
 */
public final class CarControlConnection {
    public interface Listener {
        void onServiceConnected(RemoteCallback remote);

        void onStatusChanged(int status);
    }
}
