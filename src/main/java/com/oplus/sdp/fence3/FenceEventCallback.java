/*
 * Receives a fence event as an int type, an int state and a string payload.
 */
package com.oplus.sdp.fence3;

public interface FenceEventCallback {

    void onEvent(int type, int state, String data);
}
