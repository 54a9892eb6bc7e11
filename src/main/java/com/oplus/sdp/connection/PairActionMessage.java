package com.oplus.sdp.connection;

/**
 * How the user answered a pairing request, by wire number.
 */
public enum PairActionMessage {
    ACCEPT(0),
    REJECT(1),
    PIN_AUTH(2),
    CUSTOMIZE_AUTH(3);

    private final int number;

    PairActionMessage(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
