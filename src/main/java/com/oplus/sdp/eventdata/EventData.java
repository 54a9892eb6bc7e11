package com.oplus.sdp.eventdata;

import java.util.Objects;

/**
 * A place event that a fence reported: where it happened (coordinates may be null when the fence
 * gave none or gave them unparsable), the POI's name and the source that reported it.
 */
public abstract class EventData {
    public int source;
    public Double latitude;
    public Double longitude;
    public String poiName;

    /** Two events are the same event when kind, source and POI match, wherever they were built. */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        EventData other = (EventData) obj;
        return source == other.source && Objects.equals(poiName, other.poiName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getClass(), source, poiName);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(source=" + source + ", poiName=" + poiName
                + ", latitude=" + latitude + ", longitude=" + longitude + ')';
    }
}
