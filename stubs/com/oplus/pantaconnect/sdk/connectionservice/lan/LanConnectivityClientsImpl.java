package com.oplus.pantaconnect.sdk.connectionservice.lan;

/**
 * Stand-in for the PantaConnect SDK's LAN connectivity client. No connection service is reachable
 * here: registering a QoS observer does nothing and supplies nothing.
 */
public final class LanConnectivityClientsImpl {

    /** The client's queued QoS observer registration; with no service bound there is nothing to observe. */
    public static Object getWithQosObserver(LanConnectivityClientsImpl client, IQosObserver observer) {
        return null;
    }
}
