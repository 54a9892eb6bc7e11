/*
 * Period whose start and end are those of the wrapped period, shifted later by a random offset of
 * up to flexDurationMillis. The offset is drawn once, at construction. When the flex is zero or
 * negative the wrapped period is used unchanged. Equality and hashing use only the wrapped period
 * and the flex, not the drawn offset, so two equal FlexPeriods can report different start and end
 * times.
 */
package com.oplus.sdp.schedule2;

import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.time.Period;
import com.oplus.sdp.time.TimeSpan;
import kotlin.jvm.internal.Intrinsics;

public final class FlexPeriod extends Period {
    public final TimeSpan effectivePeriod;
    public final long flexDurationMillis;
    public final TimeSpan period;

    public FlexPeriod(TimeSpan period, long flexDurationMillis) {
        super(period);
        Intrinsics.checkNotNullParameter(period, "period");
        this.period = period;
        this.flexDurationMillis = flexDurationMillis;
        // A zero or negative flex keeps the wrapped period itself, and no OffsetPeriod is created.
        if (flexDurationMillis > 0) {
            // Math.random() lies in [0, 1), so after truncation the offset runs from 0 to just
            // under the flex. For example, a flex of 60000 with a draw of 0.25 gives 15000 ms.
            period = new OffsetPeriod(period, (long) (Math.random() * flexDurationMillis));
        }
        // The shift is fixed here. getStart and getEnd read it, so each instance keeps the same
        // offset for its whole life.
        this.effectivePeriod = period;
    }

    @Override // com.oplus.sdp.time.TimeSpan
    public final long getEnd() {
        return this.effectivePeriod.getEnd();
    }

    @Override // com.oplus.sdp.time.TimeSpan
    public final long getStart() {
        return this.effectivePeriod.getStart();
    }

    /**
     * The random offset is left out of the comparison, so equals does not imply equal start and
     * end times.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlexPeriod)) {
            return false;
        }
        FlexPeriod flexPeriod = (FlexPeriod) obj;
        if (!Intrinsics.areEqual(this.period, flexPeriod.period)) {
            return false;
        }
        return this.flexDurationMillis == flexPeriod.flexDurationMillis;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.flexDurationMillis) + (this.period.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = ValueUtils.newStringBuilder("FlexPeriod(period=");
        sb.append(this.period);
        sb.append(", flexDurationMillis=");
        return MiscUtils.appendLongAndChar(sb, this.flexDurationMillis, ')');
    }
}
