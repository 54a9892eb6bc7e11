package com.oplus.osense.eventinfo;

import android.os.Bundle;

/**
 * Stand-in for the osense SDK's per-event config: its event type (its data is not kept).
 */
public class OsenseConfig {
    private final int eventType;

    public OsenseConfig(int eventType, Bundle eventData) {
        this.eventType = eventType;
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
