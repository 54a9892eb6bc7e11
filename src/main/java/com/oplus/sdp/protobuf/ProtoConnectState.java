package com.oplus.sdp.protobuf;

/**
 * A device's connection state on the wire: numbers 0 to 3; any other is UNRECOGNIZED.
 */
public enum ProtoConnectState {
    DISCOVERED(0),
    CONNECTED(1),
    DISCONNECTED(2),
    LOST(3),
    UNRECOGNIZED(-1);

    private final int number;

    ProtoConnectState(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
