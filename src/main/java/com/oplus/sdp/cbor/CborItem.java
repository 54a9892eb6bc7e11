package com.oplus.sdp.cbor;

/**
 * One CBOR data item; majorType is its CBOR major type (0 unsigned integer, 1 negative integer,
 * 2 byte string, 3 text string, 5 map).
 */
public abstract class CborItem {
    public final int majorType;

    protected CborItem(int majorType) {
        this.majorType = majorType;
    }
}
