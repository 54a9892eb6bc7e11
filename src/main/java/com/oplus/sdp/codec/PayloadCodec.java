package com.oplus.sdp.codec;

import java.io.Serializable;

/**
 * The default codec a payload carries (see DefaultPayload).
 */
public class PayloadCodec implements Serializable {
    private static final long serialVersionUID = 1L;
}
