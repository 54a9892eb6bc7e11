package com.oplus.sdp.request;

/**
 * The result of a request as handed to RequestListener.onResult.
 */
public interface RequestResult {
}
