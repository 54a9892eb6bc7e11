package com.oplus.deepthinker.sdk.app.feature.eventassociation;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the DeepThinker SDK's collection of event-association configs sent with a
 * registration.
 */
public class EventAssociationConfigCenter {
    public final List<EventAssociationConfig> configs = new ArrayList<>();

    public void appendConfig(EventAssociationConfig config) {
        configs.add(config);
    }

    @Override
    public String toString() {
        return "EventAssociationConfigCenter{" + configs + '}';
    }
}
