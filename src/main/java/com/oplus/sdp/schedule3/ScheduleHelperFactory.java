/*
 * Initializer for CalendarDataCollector's helper lazy; each invoke creates a new
 * EmptyCalendarStub, but the lazy calls it at most once per collector.
 */
package com.oplus.sdp.schedule3;

import com.oplus.sdp.calendar3.EmptyCalendarStub;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ScheduleHelperFactory extends Lambda implements Function0 {
    public static final ScheduleHelperFactory INSTANCE = new ScheduleHelperFactory();

    public ScheduleHelperFactory() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new EmptyCalendarStub();
    }
}
