package com.oplus.sdp.cbor;

/**
 * A CBOR byte string (major type 2).
 */
public final class CborBytes extends CborItem {
    private final byte[] bytes;

    public CborBytes(byte[] bytes) {
        super(2);
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
