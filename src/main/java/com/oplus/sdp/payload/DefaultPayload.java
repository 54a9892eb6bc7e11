/*
 * A BasePayload bound to a freshly created PayloadCodec, one codec per instance; it adds no state
 * of its own.
 */
package com.oplus.sdp.payload;

import com.oplus.sdp.codec.PayloadCodec;
import com.oplus.sdp.core.BasePayload;

/**
 * 缺省的Payload类，使用默认的PayloadCodec。
 *
 */
public final class DefaultPayload extends BasePayload {
    private static final long serialVersionUID = 1L;

    /**
     * the constructor of DefaultPayload
     */
    public DefaultPayload() {
        super(new PayloadCodec());
    }
}
