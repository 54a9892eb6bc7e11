package com.oplus.sdp.subway;

/**
 * Told when the device enters or leaves a subway station fence: the station name and its auid,
 * either of which may be null when the fence event carries none.
 */
public interface SubwayFenceListener {
    void onEnter(String name, String auid);

    void onExit(String name, String auid);
}
