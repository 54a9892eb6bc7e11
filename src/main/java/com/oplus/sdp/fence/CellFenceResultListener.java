package com.oplus.sdp.fence;

/**
 * Told when the location service has answered a cell-fence add or remove request.
 */
public interface CellFenceResultListener {
    void onResult();
}
