package com.oplus.pantaconnect.sdk;

// Stand-in for the PantaConnect SDK's Agent.

/**
 * A peer agent of a connection: the service it belongs to, the name it shows and the extension
 * args it was found with.
 */
public interface Agent {
    String getServiceId();

    String getDisplayName();

    Object getExtensions();
}
