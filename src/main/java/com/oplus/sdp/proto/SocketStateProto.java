package com.oplus.sdp.proto;

/**
 * A LAN socket's QoS state on the wire: numbers 0 to 2; any other is UNRECOGNIZED.
 */
public enum SocketStateProto {
    SOCKET_INVALID(0),
    SOCKET_SPEED_TESTING(1),
    SOCKET_QOS_AVAILABLE(2),
    UNRECOGNIZED(-1);

    private final int number;

    SocketStateProto(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
