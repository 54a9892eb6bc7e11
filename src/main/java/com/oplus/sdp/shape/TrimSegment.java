package com.oplus.sdp.shape;

/**
 * One trim of a path: start and end in percent, offset in degrees; a hidden trim is skipped.
 */
public final class TrimSegment {
    public final Float start;
    public final Float end;
    public final Float offset;
    public final boolean hidden;

    public TrimSegment(Float start, Float end, Float offset, boolean hidden) {
        this.start = start;
        this.end = end;
        this.offset = offset;
        this.hidden = hidden;
    }
}
