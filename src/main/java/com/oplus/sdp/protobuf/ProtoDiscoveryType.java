package com.oplus.sdp.protobuf;

/**
 * How a device was discovered, on the wire: numbers 0 to 5; any other is UNRECOGNIZED.
 */
public enum ProtoDiscoveryType {
    BLE(0),
    NSD(1),
    BASED_CONNECT(2),
    RTC(3),
    AUTO(4),
    LAN(5),
    UNRECOGNIZED(-1);

    private final int number;

    ProtoDiscoveryType(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
