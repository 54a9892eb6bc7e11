package com.oplus.sdp.fence;

/**
 * Receives the status string the location service reports for a wifi fence.
 */
public interface WifiFenceStatusListener {
    void onStatus(String status);
}
