package com.oplus.deepthinker.sdk.app.feature.eventassociation;

import java.util.List;

/**
 * Stand-in for the DeepThinker SDK's event-association condition: the dimensions watched (for
 * example "TIME"), a window and a threshold, as given.
 */
public class EventAssociationConditionConfig {
    public final List<String> dimensions;
    public final int window;
    public final float threshold;

    public EventAssociationConditionConfig(List<String> dimensions, int window, float threshold) {
        this.dimensions = dimensions;
        this.window = window;
        this.threshold = threshold;
    }

    @Override
    public String toString() {
        return "EventAssociationConditionConfig{" + dimensions + ", " + window + ", " + threshold + '}';
    }
}
