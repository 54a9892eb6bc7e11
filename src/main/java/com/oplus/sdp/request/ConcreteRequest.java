package com.oplus.sdp.request;

/**
 * The plain wrapper around an inner request.
 */
public final class ConcreteRequest extends AbstractRequest {
    public ConcreteRequest(Request inner) {
        super(inner);
    }
}
