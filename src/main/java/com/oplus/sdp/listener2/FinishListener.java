/*
 * Callback with one no-argument method, called to signal that something has finished.
 */
package com.oplus.sdp.listener2;

public interface FinishListener {
    void onFinished();
}
