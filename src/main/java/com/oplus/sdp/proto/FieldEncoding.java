package com.oplus.sdp.proto;

/**
 * How a protobuf field is laid out on the wire (the low three bits of its key).
 */
public enum FieldEncoding {
    VARINT(0), FIXED64(1), LENGTH_DELIMITED(2), FIXED32(5);

    public final int value;

    FieldEncoding(int value) {
        this.value = value;
    }
}
