package com.oplus.deepthinker.sdk.app.feature.eventassociation;

import java.util.List;

/**
 * Stand-in for the DeepThinker SDK's event-association config: event id, conditions and the
 * source packages, as given.
 */
public class EventAssociationConfig {
    public final int eventId;
    public final List<EventAssociationConditionConfig> conditions;
    public final List<String> sources;

    public EventAssociationConfig(int eventId, List<EventAssociationConditionConfig> conditions, List<String> sources) {
        this.eventId = eventId;
        this.conditions = conditions;
        this.sources = sources;
    }

    @Override
    public String toString() {
        return "EventAssociationConfig{" + eventId + ", " + conditions + ", " + sources + '}';
    }
}
