/*
 * Period that moves a wrapped period by a fixed number of milliseconds. offsetTime is added to
 * both the start and the end, so the length stays the same. Start and end are worked out from the
 * wrapped period on each call. Equality and hashing use the wrapped period and the offset
 * together.
 */
package com.oplus.sdp.schedule2;

import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.time.Period;
import com.oplus.sdp.time.TimeSpan;
import kotlin.jvm.internal.Intrinsics;

public final class OffsetPeriod extends Period {
    public final long offsetTime;
    public final TimeSpan period;

    public OffsetPeriod(TimeSpan period, long offsetTime) {
        super(period);
        Intrinsics.checkNotNullParameter(period, "period");
        this.period = period;
        this.offsetTime = offsetTime;
    }

    @Override // com.oplus.sdp.time.TimeSpan
    public final long getEnd() {
        // A period from 1000 to 5000 with offsetTime 200 reports 1200 to 5200, and a negative
        // offset moves it earlier.
        return this.period.getEnd() + this.offsetTime;
    }

    @Override // com.oplus.sdp.time.TimeSpan
    public final long getStart() {
        return this.period.getStart() + this.offsetTime;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OffsetPeriod)) {
            return false;
        }
        OffsetPeriod offsetPeriod = (OffsetPeriod) obj;
        if (!Intrinsics.areEqual(this.period, offsetPeriod.period)) {
            return false;
        }
        return this.offsetTime == offsetPeriod.offsetTime;
    }

    /**
     * The period's hash is multiplied by 31 before the offset's Long hash is added, so swapping
     * period and offset values gives a different hash.
     */
    @Override
    public final int hashCode() {
        return Long.hashCode(this.offsetTime) + (this.period.hashCode() * 31);
    }

    /**
     * Renders like OffsetPeriod(period=..., offsetTime=200), with the wrapped period printed
     * through its own toString.
     */
    @Override
    public final String toString() {
        StringBuilder sb = ValueUtils.newStringBuilder("OffsetPeriod(period=");
        sb.append(this.period);
        sb.append(", offsetTime=");
        return MiscUtils.appendLongAndChar(sb, this.offsetTime, ')');
    }
}
