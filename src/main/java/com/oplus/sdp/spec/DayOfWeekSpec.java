package com.oplus.sdp.spec;

import java.time.DayOfWeek;

/**
 * A weekly occurrence: the weekday, its start as milliseconds into that day, and its length in
 * milliseconds.
 */
public final class DayOfWeekSpec {
    public final DayOfWeek dayOfWeek;
    public final long offset;
    public final long duration;

    public DayOfWeekSpec(DayOfWeek dayOfWeek, long offset, long duration) {
        this.dayOfWeek = dayOfWeek;
        this.offset = offset;
        this.duration = duration;
    }
}
