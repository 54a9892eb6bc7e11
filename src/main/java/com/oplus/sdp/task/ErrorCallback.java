/*
 * Callback that receives an integer error code and a message.
 */
package com.oplus.sdp.task;

public interface ErrorCallback {
    public void onError(int errorCode, String message);
}
