package com.oplus.sdp.proto;

import java.io.IOException;

import okio.BufferedSink;

/**
 * Writes protobuf field keys and values to a sink.
 */
public final class ProtoWriter {
    public final BufferedSink sink;

    public ProtoWriter(BufferedSink sink) {
        this.sink = sink;
    }

    public void writeTag(int tag, FieldEncoding encoding) throws IOException {
        writeVarint64(((long) tag << 3) | encoding.value);
    }

    public void writeVarint64(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            sink.writeByte((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        sink.writeByte((int) value);
    }

    public static int varint64Size(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            size++;
            value >>>= 7;
        }
        return size;
    }
}
