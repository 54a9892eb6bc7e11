package com.oplus.sdp.protobuf;

/**
 * The scan mode of a global device discovery, by wire number.
 */
public enum DiscoveryScanModeMessage {
    SCAN_MODE_LOW_LATENCY(0),
    SCAN_MODE_BALANCED(1),
    SCAN_MODE_LOW_POWER(2);

    private final int number;

    DiscoveryScanModeMessage(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
