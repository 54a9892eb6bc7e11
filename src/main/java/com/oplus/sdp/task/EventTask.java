package com.oplus.sdp.task;

import com.oplus.metis.v2.factstore.datacollect.traffic.TrafficManagerAdapter;
import com.oplus.sdp.fact.FactData;

/**
 * Fact-input work handed to the event hub, chosen by kind. Kind 8 writes the data usage of a
 * traffic manager event (first: the event, second: the adapter).
 */
public final class EventTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public EventTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        if (kind == 8) {
            TrafficManagerAdapter.invokeTrafficDataUpdate((FactData.OuterEvent) first, (TrafficManagerAdapter) second);
        }
    }
}
