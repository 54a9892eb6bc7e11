package com.oplus.sdp.algorithm2;

import com.oplus.sdp.wu.l;
import com.oplus.sdp.xu.i;
import com.oplus.sdp.xu.j;

public final class ExpiredTimePredicate extends j
        implements l {
    public final long referenceTime;

    /**
     * referenceTime and the timestamp must use the same clock, in milliseconds.
     */
    public ExpiredTimePredicate(long referenceTime) {
        super(1);
        this.referenceTime = referenceTime;
    }

    @Override
    public final Object invoke(Object o) {
        Long timestamp = (Long) o;
        i.i(timestamp, "timestamp");
        // Expired when older than 12 hours
        return (this.referenceTime - timestamp.longValue() > 43200000L) ? Boolean.TRUE : Boolean.FALSE;
    }
}
