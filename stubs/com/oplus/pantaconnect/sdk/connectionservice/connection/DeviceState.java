package com.oplus.pantaconnect.sdk.connectionservice.connection;

// Stand-in for the PantaConnect SDK's DeviceState.

/**
 * Connection state of a device the connection service reports: found nearby, connected,
 * disconnected, or lost from range. UNKNOWN stands for a state the service sent that is not known.
 */
public enum DeviceState {
    DISCOVERED,
    CONNECTED,
    DISCONNECTED,
    LOST,
    UNKNOWN
}
