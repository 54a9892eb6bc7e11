package com.heytap.nearx.protobuff.wire;

import com.oplus.sdp.proto.FieldEncoding;
import com.oplus.sdp.proto.ProtoReader;
import com.oplus.sdp.proto.ProtoWriter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okio.Buffer;

/**
 * Stand-in for the HeyTap copy of Wire's ProtoAdapter: encodes and decodes one protobuf type,
 * with the string and uint64 adapters the messages use.
 */
public abstract class ProtoAdapter<E> {
    public static final ProtoAdapter<String> STRING = new ProtoAdapter<String>(FieldEncoding.LENGTH_DELIMITED, String.class) {
        @Override
        public int encodedSize(String value) {
            return value.getBytes(StandardCharsets.UTF_8).length;
        }

        @Override
        public void encode(ProtoWriter writer, String value) throws IOException {
            writer.sink.writeUtf8(value);
        }

        @Override
        public String decode(ProtoReader reader) throws IOException {
            return reader.readString();
        }
    };

    public static final ProtoAdapter<Long> UINT64 = new ProtoAdapter<Long>(FieldEncoding.VARINT, Long.class) {
        @Override
        public int encodedSize(Long value) {
            return ProtoWriter.varint64Size(value);
        }

        @Override
        public void encode(ProtoWriter writer, Long value) throws IOException {
            writer.writeVarint64(value);
        }

        @Override
        public Long decode(ProtoReader reader) throws IOException {
            return reader.readVarint64();
        }
    };

    private final FieldEncoding fieldEncoding;
    private final Class<?> javaType;

    public ProtoAdapter(FieldEncoding fieldEncoding, Class<?> javaType) {
        this.fieldEncoding = fieldEncoding;
        this.javaType = javaType;
    }

    public abstract int encodedSize(E value);

    public abstract void encode(ProtoWriter writer, E value) throws IOException;

    public abstract E decode(ProtoReader reader) throws IOException;

    public E redact(E value) {
        return value;
    }

    public int encodedSizeWithTag(int tag, E value) {
        if (value == null) {
            return 0;
        }
        int size = encodedSize(value);
        if (fieldEncoding == FieldEncoding.LENGTH_DELIMITED) {
            size += ProtoWriter.varint64Size(size);
        }
        return size + ProtoWriter.varint64Size((long) tag << 3);
    }

    public void encodeWithTag(ProtoWriter writer, int tag, E value) throws IOException {
        if (value == null) {
            return;
        }
        writer.writeTag(tag, fieldEncoding);
        if (fieldEncoding == FieldEncoding.LENGTH_DELIMITED) {
            writer.writeVarint64(encodedSize(value));
        }
        encode(writer, value);
    }

    public final E decode(byte[] bytes) throws IOException {
        return decode(new ProtoReader(new Buffer().write(bytes)));
    }

    public final byte[] encode(E value) throws IOException {
        Buffer buffer = new Buffer();
        encode(new ProtoWriter(buffer), value);
        return buffer.readByteArray();
    }
}
