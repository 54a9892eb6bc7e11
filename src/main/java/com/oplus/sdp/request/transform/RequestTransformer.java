package com.oplus.sdp.request.transform;

import com.oplus.sdp.request.Request;

/**
 * Rewrites a request before it is sent, or returns it unchanged.
 */
public interface RequestTransformer {
    Request wrapRequest(Request request);
}
