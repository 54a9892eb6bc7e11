package com.oplus.carlink.controlsdk;

import android.os.Bundle;
import android.os.RemoteException;

import com.oplus.sdp.callback.RemoteCallback;

/**
 * Stand-in for the car-link control SDK's request client. With no car-link service behind the
 * remote, each request answers onError(ERROR_SERVICE_UNAVAILABLE).
 */
public final class CarControlClient {
    /** One request to run against the connected remote. */
    public interface RemoteAction {
        void run(RemoteCallback remote) throws RemoteException;
    }

    public static void requestStatus(Bundle args, CarControlCallback<?> callback, RemoteCallback remote) throws RemoteException {
        unavailable(callback, "requestStatus");
    }

    public static void registerListener(Bundle args, CarControlCallback<?> callback, RemoteCallback remote) throws RemoteException {
        unavailable(callback, "registerListener");
    }

    public static void unregisterListener(Bundle args, CarControlCallback<?> callback, RemoteCallback remote) throws RemoteException {
        unavailable(callback, "unregisterListener");
    }

    public static void sendCommand(Bundle args, CarControlCallback<?> callback, RemoteCallback remote) throws RemoteException {
        unavailable(callback, "sendCommand");
    }

    public static void sendQuery(Bundle args, CarControlCallback<?> callback, RemoteCallback remote) throws RemoteException {
        unavailable(callback, "sendQuery");
    }

    private static void unavailable(CarControlCallback<?> callback, String what) {
        if (callback != null) {
            callback.onError(CarControlCenter.ERROR_SERVICE_UNAVAILABLE, "car link service unavailable", what);
        }
    }
}
