package com.oplus.osense.eventinfo;

import android.os.Bundle;

/**
 * Stand-in for the osense SDK's per-event config: event type and its data, as given.
 */
public class OsenseConfig {
    private final int eventType;
    private final Bundle eventData;

    public OsenseConfig(int eventType, Bundle eventData) {
        this.eventType = eventType;
        this.eventData = eventData;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OsenseConfig && ((OsenseConfig) o).eventType == eventType;
    }

    @Override
    public int hashCode() {
        return eventType;
    }
}
