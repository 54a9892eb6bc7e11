package com.oplus.sdp.residenceevent;

import com.oplus.sdp.fence.BaseFenceEvent;

/**
 * An event of the residence fence; fenceType tells its kind (4: the residence profile changed).
 */
public final class ResidenceEvent extends BaseFenceEvent {
    public final int fenceType;

    public ResidenceEvent(int fenceType) {
        super(fenceType);
        this.fenceType = fenceType;
    }

    @Override
    public final String toString() {
        return "ResidenceEvent(fenceType=" + this.fenceType + ')';
    }
}
