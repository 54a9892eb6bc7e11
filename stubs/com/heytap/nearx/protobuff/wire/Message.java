package com.heytap.nearx.protobuff.wire;

import java.io.Serializable;

import okio.ByteString;

/**
 * Stand-in for the HeyTap copy of Wire's Message: a protobuf message with the unknown-field bytes
 * it keeps and a cached hash.
 */
public abstract class Message<M, B> implements Serializable {
    private final transient ByteString unknownFields;
    protected transient int hashCode = 0;

    protected Message(ProtoAdapter<M> adapter, ByteString unknownFields) {
        this.unknownFields = unknownFields;
    }

    public final ByteString unknownFields() {
        return unknownFields != null ? unknownFields : ByteString.EMPTY;
    }

    public abstract B newBuilder();
}
