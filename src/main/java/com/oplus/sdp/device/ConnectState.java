package com.oplus.sdp.device;

/**
 * Connection state of a nearby device: DEFAULT until one is known.
 */
public enum ConnectState {
    DEFAULT,
    DISCOVERED,
    ONLINE,
    OFFLINE,
    LOST
}
