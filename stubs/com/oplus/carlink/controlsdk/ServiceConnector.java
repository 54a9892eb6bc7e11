package com.oplus.carlink.controlsdk;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Stand-in for the car-link control SDK's service connector: only the channel type that sends a
 * Bundle to the bound service.
 */
public final class ServiceConnector {
    public interface Service {
        void send(Bundle bundle) throws RemoteException;
    }

    public static final class Channel {
        public Service service;
    }
}
