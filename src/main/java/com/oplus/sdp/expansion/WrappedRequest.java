package com.oplus.sdp.expansion;

import com.oplus.sdp.session.SessionRequest;

/**
 * Holds one session request wrapped for passing on.
 */
public final class WrappedRequest {
    public final SessionRequest request;

    public WrappedRequest(SessionRequest request) {
        this.request = request;
    }
}
