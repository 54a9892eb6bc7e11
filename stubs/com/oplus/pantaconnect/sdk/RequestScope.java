package com.oplus.pantaconnect.sdk;

// Stand-in for the PantaConnect SDK's RequestScope.

/**
 * The PantaConnect service area a remote request is addressed to.
 */
public enum RequestScope {
    CONNECTION,
    DISCOVERY,
    DEVICE_MANAGER
}
