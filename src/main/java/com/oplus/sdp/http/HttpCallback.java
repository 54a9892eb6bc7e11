package com.oplus.sdp.http;

/**
 * Receives a request's result text on success, or a status code and message on failure.
 */
public interface HttpCallback {
    void onError(int statusCode, String errorMessage);

    void onSuccess(String result);
}
