package com.oplus.sdp.fence;

/**
 * Told when the location service has answered a wifi-fence add or remove request.
 */
public interface WifiFenceResultListener {
    void onResult();
}
