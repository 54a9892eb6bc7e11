/*
 * Single-method callback that receives one integer event identifier per call.
 */
package com.oplus.sdp.callback11;

public interface IntCallback {
    void onEvent(int enventID);
}
