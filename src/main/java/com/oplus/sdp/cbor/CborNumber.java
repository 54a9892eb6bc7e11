package com.oplus.sdp.cbor;

/**
 * A CBOR integer (major type 0 or 1). The value is an Integer when it fits an int, else a Long.
 */
public final class CborNumber extends CborItem {
    private final long value;

    public CborNumber(int value) {
        this((long) value);
    }

    public CborNumber(long value) {
        super(value < 0 ? 1 : 0);
        this.value = value;
    }

    public Number getValue() {
        if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
            return (int) value;
        }
        return value;
    }

    public long longValue() {
        return value;
    }
}
