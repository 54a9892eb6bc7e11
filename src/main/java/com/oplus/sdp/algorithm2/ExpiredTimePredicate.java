/*
 * A one-argument function that reports whether a Long timestamp lies more than 12 hours before the
 * reference time given to the constructor.
 */
package com.oplus.sdp.algorithm2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ExpiredTimePredicate extends Lambda
        implements Function1 {
    public final long referenceTime;

    public ExpiredTimePredicate(long referenceTime) {
        super(1);
        this.referenceTime = referenceTime;
    }

    @Override
    public final Object invoke(Object o) {
        Long timestamp = (Long) o;
        // Example: a reference of 50,000,000 and a timestamp of 6,000,000 differ by 44,000,000 ms,
        // which is above 43,200,000, so the result is TRUE. A gap of exactly 12 hours, or a
        // timestamp later than the reference, gives FALSE, and a null argument throws here.
        Intrinsics.checkNotNullParameter(timestamp, "timestamp");
        // Expired when older than 12 hours
        return (this.referenceTime - timestamp.longValue() > 43200000L) ? Boolean.TRUE : Boolean.FALSE;
    }
}
