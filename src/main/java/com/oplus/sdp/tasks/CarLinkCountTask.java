package com.oplus.sdp.tasks;

import com.oplus.sdp.advicecommute.AdviceCommuteServiceDataCollector;

/**
 * Posted after the car-link count threshold of the commute collector changes: recomputes the
 * trip mode from the car-link events with the new threshold.
 */
public final class CarLinkCountTask implements Runnable {
    public final AdviceCommuteServiceDataCollector collector;
    public final int kind;

    public CarLinkCountTask(AdviceCommuteServiceDataCollector collector, int kind) {
        this.collector = collector;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.collector.computeLinkCarCount();
    }
}
