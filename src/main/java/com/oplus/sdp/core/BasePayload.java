package com.oplus.sdp.core;

import com.oplus.sdp.codec.PayloadCodec;

import java.io.Serializable;

/**
 * Base of the payload classes: each payload carries the codec that encodes and decodes it.
 */
public abstract class BasePayload implements Serializable {
    private static final long serialVersionUID = 1L;

    public final PayloadCodec codec;

    public BasePayload(PayloadCodec codec) {
        this.codec = codec;
    }
}
