/*
 * Callback that receives the Exception an operation failed with.
 */
package com.oplus.sdp.task;

public interface OnFailureListener {
    public void onFailure(Exception error);
}
