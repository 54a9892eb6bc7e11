package com.oplus.sdp.spec;

import java.time.Month;

/**
 * A monthly (or, with a month, yearly) occurrence: the day, its start as milliseconds into that
 * day, and its length in milliseconds.
 */
public final class MonthDaySpec {
    public final Month month;
    public final int dayOfMonth;
    public final long offset;
    public final long duration;

    public MonthDaySpec(Month month, int dayOfMonth, long offset, long duration) {
        this.month = month;
        this.dayOfMonth = dayOfMonth;
        this.offset = offset;
        this.duration = duration;
    }
}
