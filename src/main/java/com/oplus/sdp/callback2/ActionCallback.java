package com.oplus.sdp.callback2;

/**
 * the interface ActionCallback
 *
 */
public interface ActionCallback {
    /**
     * on Action finished
     */
    void onFinished();
}
