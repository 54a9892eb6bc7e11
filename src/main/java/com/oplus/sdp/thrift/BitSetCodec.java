/*
 * Packs a BitSet into a fixed run of bytes through the compact protocol's byte calls, and unpacks
 * it the same way. The byte order is reversed, so the last byte carries bits 0 to 7. readBitSet
 * and writeBitSet must be given the same bitCount, because that count alone sets how many bytes
 * are read or written.
 */
package com.oplus.sdp.thrift;

import java.util.BitSet;

import org.apache.thrift.TException;

import org.apache.thrift.protocol.TCompactProtocol;

public final class BitSetCodec extends TCompactProtocol {
    protected BitSetCodec() {
        super(null);
    }

    @Override // com.oplus.sdp.i30.b
    public final Class<? extends org.apache.thrift.scheme.IScheme> getScheme() {
        return org.apache.thrift.scheme.TupleScheme.class;
    }

    /**
     * The map, list and set end markers consume nothing from the input.
     */
    @Override // com.oplus.sdp.i30.b
    public final void readMapEnd() throws TException {
    }

    @Override // com.oplus.sdp.i30.b
    public final void readListEnd() throws TException {
    }

    @Override // com.oplus.sdp.i30.b
    public final void readSetEnd() throws TException {
    }

    public final BitSet readBitSet(int bitCount) throws TException {
        int bitLimit;
        // Rounds up to whole bytes: 10 bits need 2 bytes, 16 bits need 2, and 0 bits need none,
        // which gives an empty set.
        int byteCount = (int) Math.ceil(((double) bitCount) / 8.0d);
        byte[] bytes = new byte[byteCount];
        for (int i = 0; i < byteCount; i++) {
            bytes[i] = readByte();
        }
        BitSet bitSet = new BitSet();
        int bit = 0;
        while (true) {
            bitLimit = byteCount * 8;
            // Every bit of every byte read is scanned, so set bits past bitCount in a partial last
            // byte are kept.
            if (bit >= bitLimit) {
                break;
            }
            // The last byte holds the lowest bits.
            if ((bytes[(byteCount - (bit / 8)) - 1] & (1 << (bit % 8))) > 0) {
                // With byteCount 2, bit 9 tests bytes[0] with mask 1 << 1. A negative byte still
                // works: for bit 7 the mask 0x80 survives sign extension, so the result is 128.
                bitSet.set(bit);
            }
            bit++;
        }
        return bitSet;
    }

    public final void writeBitSet(BitSet bitSet, int bitCount) throws TException {
        int byteCount = (int) Math.ceil(((double) bitCount) / 8.0d);
        byte[] bytes = new byte[byteCount];
        for (int i = 0; i < bitSet.length(); i++) {
            if (bitSet.get(i)) {
                // Mirrors readBitSet: with byteCount 2, bit 3 goes to bytes[1] with mask 0x08. A
                // set bit at or past byteCount * 8 gives a negative index and throws
                // ArrayIndexOutOfBoundsException, so bitCount must cover bitSet.length().
                int index = (byteCount - (i / 8)) - 1;
                bytes[index] = (byte) (bytes[index] | (1 << (i % 8)));
            }
        }
        // Zero bytes are written too, so the reader given the same bitCount consumes exactly this
        // many.
        for (int i = 0; i < byteCount; i++) {
            writeByte(bytes[i]);
        }
    }
}
