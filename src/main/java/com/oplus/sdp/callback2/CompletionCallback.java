package com.oplus.sdp.callback2;

/**
 * the interface CompletionCallback
 *
 */
public interface CompletionCallback {
    /**
     * on done
     */
    void onDone();
}
