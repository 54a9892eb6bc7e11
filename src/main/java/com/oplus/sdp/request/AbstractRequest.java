package com.oplus.sdp.request;

/**
 * A request that wraps another one, the inner request.
 */
public abstract class AbstractRequest implements Request {
    public final Request inner;

    public AbstractRequest(Request inner) {
        this.inner = inner;
    }
}
