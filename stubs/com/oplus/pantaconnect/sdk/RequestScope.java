package com.oplus.pantaconnect.sdk;

/**
 * The PantaConnect service area a remote request is addressed to.
 */
public enum RequestScope {
    CONNECTION,
    DISCOVERY,
    DEVICE_MANAGER
}
