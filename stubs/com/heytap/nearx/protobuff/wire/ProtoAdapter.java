package com.heytap.nearx.protobuff.wire;

import com.squareup.wire.FieldEncoding;

/**
 * Stand-in for the HeyTap copy of Wire's ProtoAdapter: Wire's own adapter (wire-runtime) under
 * the HeyTap package, with the string and uint64 adapters the messages use.
 */
public abstract class ProtoAdapter<E> extends com.squareup.wire.ProtoAdapter<E> {
    public static final com.squareup.wire.ProtoAdapter<String> STRING = com.squareup.wire.ProtoAdapter.STRING;

    public static final com.squareup.wire.ProtoAdapter<Long> UINT64 = com.squareup.wire.ProtoAdapter.UINT64;

    public ProtoAdapter(FieldEncoding fieldEncoding, Class<?> javaType) {
        super(fieldEncoding, javaType);
    }

    @Override
    public E redact(E value) {
        return value;
    }
}
