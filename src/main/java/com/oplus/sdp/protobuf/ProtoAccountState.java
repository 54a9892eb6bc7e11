package com.oplus.sdp.protobuf;

/**
 * A device's account relation on the wire: numbers 0 to 2; any other is UNRECOGNIZED.
 */
public enum ProtoAccountState {
    NO_ACCOUNT(0),
    DIFFERENT_ACCOUNT(1),
    SAME_ACCOUNT(2),
    UNRECOGNIZED(-1);

    private final int number;

    ProtoAccountState(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
