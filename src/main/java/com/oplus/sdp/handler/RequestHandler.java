package com.oplus.sdp.handler;

import okhttp3.Request;

/**
 * Prepares a request before the configuration interceptor sends it on. No per-request
 * configuration is known for the account requests, so the request goes on as it is.
 */
public final class RequestHandler {
    public Request handle(Request request) {
        return request;
    }
}
