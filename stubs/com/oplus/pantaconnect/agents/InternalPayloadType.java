package com.oplus.pantaconnect.agents;

/**
 * Stand-in for the PantaConnect SDK's payload type on the wire.
 */
public enum InternalPayloadType {
    BYTES, FILE, STREAM, UNRECOGNIZED
}
