package com.oplus.sdp.subway;

import com.oplus.sdp.fenceconfig.FenceConfig;

/**
 * A source of subway station fences: subscribe registers its fences, unsubscribe removes them,
 * onStartup registers them again when the fence service starts, and the listener hears each
 * enter and exit.
 */
public interface SubwayFenceAdapter {
    void setListener(SubwayFenceListener listener);

    void subscribe(FenceConfig fenceConfig);

    void unsubscribe();

    void onStartup();
}
