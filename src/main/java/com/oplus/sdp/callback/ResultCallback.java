package com.oplus.sdp.callback;

/**
 * Reports the outcome of one fact-client write: code 0 is success, 1 invalid parameters, 2 a
 * failed creation; message says why when the call failed, and is null otherwise.
 */
public interface ResultCallback {
    void complete(int code, String message);
}
