package com.oplus.sdp.http;

import com.oplus.sdp.request.RequestBody;

import java.io.Serializable;

/**
 * One HTTP POST that the main process asks the network service to make: the request code that
 * routes the answer back to its client, the url, and the JSON body. It crosses processes in a
 * Bundle, so it is Serializable.
 */
public final class HttpRequest implements Serializable {
    private static final long serialVersionUID = 6173498237645091234L;

    public int requestCode;
    public String url;
    public RequestBody body;

    public static final class Builder {
        public int requestCode;
        public String url;
        public RequestBody body;

        public HttpRequest build() {
            HttpRequest request = new HttpRequest();
            request.requestCode = requestCode;
            request.url = url;
            request.body = body;
            return request;
        }
    }
}
