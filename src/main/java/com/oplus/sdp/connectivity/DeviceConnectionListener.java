package com.oplus.sdp.connectivity;

/**
 * Told about the lifecycle of a {@link DeviceConnectionAdapter}'s SDK: registered, ready for
 * queries, and its service died.
 */
public interface DeviceConnectionListener {
    void onRegistered();

    void onReady();

    void onServiceDied();
}
