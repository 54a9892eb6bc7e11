package com.oplus.sdp.request;

/**
 * A request that a RequestTransformer may wrap before it is sent.
 */
public interface Request {
}
