package com.oplus.sdp.route;

import com.oplus.epona.Request;
import com.oplus.epona.Response;
import com.oplus.sdp.response.ResponseCallback;

public interface RouteHandler {
    String getName();

    Response getResponse();

    /**
     * By default ignores the request and passes getResponse() to the callback on the calling
     * thread.
     */
    default void dispatch(Request request, ResponseCallback callback) {
        callback.onReceive(getResponse());
    }
}
