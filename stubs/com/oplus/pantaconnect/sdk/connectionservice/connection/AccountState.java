package com.oplus.pantaconnect.sdk.connectionservice.connection;

// Stand-in for the PantaConnect SDK's AccountState.

/**
 * How a device's account relates to this device's: none signed in, a different account, the same
 * account. UNKNOWN stands for a value the service sent that is not known.
 */
public enum AccountState {
    NO_ACCOUNT,
    DIFFERENT_ACCOUNT,
    SAME_ACCOUNT,
    UNKNOWN
}
