package com.oplus.sdp.collector;

import android.os.Bundle;

/**
 * A source of facts. init prepares it once; collect starts collecting with the given parameters
 * and returns 0 on success, another code otherwise; stopCollect stops it.
 */
public interface DataCollector {
    void init();

    int collect(Bundle params);

    void stopCollect(Bundle params);

    /**
     * Called when the DeepThinker event service (re)starts; collectors holding registrations
     * there make them again.
     */
    default void onStartup() {
    }

    /**
     * Prepares the collector and starts it without parameters; returns collect's code.
     */
    static int start(DataCollector collector) {
        collector.init();
        return collector.collect(new Bundle());
    }

    static void stop(DataCollector collector) {
        collector.stopCollect(new Bundle());
    }
}
