package com.oplus.pantaconnect.agents;

/** Stand-in for the PantaConnect SDK's connection opening mode. */
public enum OpenConnectionMode {
    CONNECT_AGENT
}
