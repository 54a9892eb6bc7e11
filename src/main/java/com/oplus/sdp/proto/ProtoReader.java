package com.oplus.sdp.proto;

import java.io.IOException;
import java.net.ProtocolException;

import kotlin.jvm.functions.Function1;
import okio.BufferedSource;
import okio.ByteString;

/**
 * Reads protobuf fields from a source: each field's tag, then its value as a varint, a
 * length-delimited string or bytes; fields the message does not know are skipped.
 */
public final class ProtoReader {
    private final BufferedSource source;
    private int wireType = -1;

    public ProtoReader(BufferedSource source) {
        this.source = source;
    }

    /** Calls tagHandler for each field's tag until the source ends; unknown fields are dropped. */
    public ByteString forEachTag(Function1<? super Integer, ?> tagHandler) throws IOException {
        while (!source.exhausted()) {
            long key = readVarint64();
            wireType = (int) (key & 7);
            tagHandler.invoke((int) (key >>> 3));
        }
        return ByteString.EMPTY;
    }

    public long readVarint64() throws IOException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = source.readByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new ProtocolException("malformed varint");
    }

    public ByteString readBytes() throws IOException {
        return source.readByteString(readVarint64());
    }

    public String readString() throws IOException {
        return source.readUtf8(readVarint64());
    }

    /** Skips the value of a field this message does not know. */
    public void readUnknownField(int tag) throws IOException {
        switch (wireType) {
            case 0: readVarint64(); break;
            case 1: source.skip(8); break;
            case 2: source.skip(readVarint64()); break;
            case 5: source.skip(4); break;
            default: throw new ProtocolException("unexpected wire type " + wireType + " for tag " + tag);
        }
    }
}
