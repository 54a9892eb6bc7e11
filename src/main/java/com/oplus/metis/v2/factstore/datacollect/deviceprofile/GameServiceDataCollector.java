package com.oplus.metis.v2.factstore.datacollect.deviceprofile;

import android.os.Bundle;

import com.oplus.sdp.collector.DataCollector;

/**
 * Collector of the game service's facts. It keeps only whether it is collecting.
 */
public final class GameServiceDataCollector implements DataCollector {
    private static final GameServiceDataCollector INSTANCE = new GameServiceDataCollector();

    public volatile boolean started;

    public static GameServiceDataCollector getInstance() {
        return INSTANCE;
    }

    @Override
    public void init() {
    }

    @Override
    public int collect(Bundle params) {
        this.started = true;
        return 0;
    }

    @Override
    public void stopCollect(Bundle params) {
        this.started = false;
    }
}
