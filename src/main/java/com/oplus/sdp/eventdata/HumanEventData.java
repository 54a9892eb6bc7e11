package com.oplus.sdp.eventdata;

/** A human-presence event at a POI; active tells whether the presence holds. */
public final class HumanEventData extends EventData {
    public Boolean active;

    public HumanEventData() {
    }
}
