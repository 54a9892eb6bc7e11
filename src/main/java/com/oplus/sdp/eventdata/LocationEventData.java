package com.oplus.sdp.eventdata;

/** A location (POI) event, for example entering or leaving a shopping mall. */
public final class LocationEventData extends EventData {
    public LocationEventData(int source) {
        this.source = source;
    }
}
