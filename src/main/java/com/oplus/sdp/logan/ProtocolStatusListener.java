package com.oplus.sdp.logan;

/**
 * Told the status of the logan writer: a code and a line describing it.
 */
public interface ProtocolStatusListener {
    void onStatus(int statusCode, String statusInfo);
}
