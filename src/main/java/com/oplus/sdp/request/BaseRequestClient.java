package com.oplus.sdp.request;

import com.oplus.metis.v2.net.base.CommonResponseData;
import com.oplus.sdp.http.HttpRequest;

/**
 * A client that prepares one HTTP request for the network service and handles its answer. The
 * main process registers the client under the request's code and hands it the response data that
 * comes back under that code.
 */
public abstract class BaseRequestClient {
    protected HttpRequest request;

    public final HttpRequest getRequestInfo() {
        return request;
    }

    public final void onResponse(CommonResponseData responseData) {
        handleResponse(responseData);
    }

    public abstract void handleResponse(CommonResponseData responseData);
}
