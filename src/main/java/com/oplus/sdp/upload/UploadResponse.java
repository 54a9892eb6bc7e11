package com.oplus.sdp.upload;

import java.util.Map;

/**
 * The answer to an upload or download request: the HTTP status code (-1 when no answer came), the
 * body text (or the error message) and the response headers.
 */
public final class UploadResponse {
    public final int code;
    public final String body;
    public final Map<String, String> headers;

    public UploadResponse(int code, String body, Map<String, String> headers) {
        this.code = code;
        this.body = body;
        this.headers = headers;
    }

    /** A response for a request that got no answer: the message and no status code. */
    public UploadResponse(String message, Map<String, String> headers) {
        this(-1, message, headers);
    }
}
