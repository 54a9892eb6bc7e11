package com.oplus.sdp.session;

/**
 * The context a request's result was produced in, handed along with the result to a RequestListener.
 */
public interface RequestContext {
}
