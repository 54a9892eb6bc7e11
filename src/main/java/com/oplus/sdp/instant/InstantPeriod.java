/*
 * Holds an immutable time span of a start and an end in milliseconds, behind the TimeSpan
 * interface. Two instances are equal when both bounds match, and hashCode is built from the same
 * two fields so it stays consistent with equals. EMPTY puts its end at -1, before its start at 0.
 * isValid hands the check to TimeSpan.Validity.
 */
package com.oplus.sdp.instant;

import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.time.TimeSpan;

public final class InstantPeriod implements TimeSpan {
    public static final InstantPeriod EMPTY = new InstantPeriod(0L, -1L);
    public final long startTimeMilli;
    public final long endTimeMilli;

    public InstantPeriod(long startTimeMilli, long endTimeMilli) {
        this.startTimeMilli = startTimeMilli;
        this.endTimeMilli = endTimeMilli;
    }

    @Override
    public final long getStart() {
        return startTimeMilli;
    }

    @Override
    public final long getEnd() {
        return endTimeMilli;
    }

    @Override
    public final boolean equals(Object othered) {
        if (this == othered) {
            return true;
        }
        if (!(othered instanceof InstantPeriod)) {
            return false;
        }
        InstantPeriod timespan = (InstantPeriod) othered;
        long otherStart = timespan.startTimeMilli;
        if (startTimeMilli != otherStart) {
            return false;
        }
        long otherEnd = timespan.endTimeMilli;
        return endTimeMilli == otherEnd;
    }

    @Override
    public final long getDuration() {
        // Plain subtraction with no clamping: 1000 to 4000 gives 3000, and EMPTY gives -1.
        return endTimeMilli - startTimeMilli;
    }

    @Override
    public final int hashCode() {
        // Computes 31 * hash(start) + hash(end). For EMPTY, Long.hashCode(0) is 0 and
        // Long.hashCode(-1) is 0, so the result is 0.
        int startHash = Long.hashCode(startTimeMilli) * 31;
        long endHash = endTimeMilli;
        return startHash + Long.hashCode(endHash);
    }

    @Override
    public final boolean isValid() {
        return TimeSpan.Validity.isNonNegative(this);
    }

    @Override
    public final String toString() {
        StringBuilder builder = ValueUtils.newStringBuilder("InstantPeriod(startTimeMilli=");
        builder.append(startTimeMilli);
        builder.append(", endTimeMilli=");
        return MiscUtils.appendLongAndChar(builder, endTimeMilli, ')');
    }
}
