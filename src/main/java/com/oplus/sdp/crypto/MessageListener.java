/*
 * Single-method callback that is handed one text message per onMessage call.
 */
package com.oplus.sdp.crypto;

public interface MessageListener {
    void onMessage(String message);
}
