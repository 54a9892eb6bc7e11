/*
 * Base for time spans whose duration is derived from start and end; a span is valid when that
 * duration is not negative, and toList turns it into one or two longs.
 */
package com.oplus.sdp.time;

import kotlin.collections.CollectionsKt;
import com.oplus.sdp.schedule2.FlexPeriod;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public abstract class Period implements TimeSpan {
    public Period(TimeSpan period) {
        Intrinsics.checkNotNullParameter(period, "period");
    }

    /**
     * Duration is end minus start, so an end before the start gives a negative value and makes
     * isValid false.
     */
    @Override
    public final long getDuration() {
        return getEnd() - getStart();
    }

    public final boolean isZeroLength() {
        return getDuration() == 0;
    }

    @Override
    public final boolean isValid() {
        return TimeSpan.Validity.isNonNegative(this);
    }

    /**
     * Example: start 100 and end 100 give [100]; start 100 and end 250 give [100, 250]. Both
     * bounds are read through a cast to FlexPeriod.
     */
    public final List<Long> toList() {
        List listR;
        // A zero-length period yields only its start.
        if (isZeroLength()) {
            listR = CollectionsKt.listOf(((FlexPeriod) this).getStart());
        } else {
            Long[] bounds = new Long[2];
            FlexPeriod flexPeriod = (FlexPeriod) this;
            bounds[0] = flexPeriod.getStart();
            bounds[1] = flexPeriod.getEnd();
            listR = CollectionsKt.listOf(bounds);
        }
        return listR;
    }
}
