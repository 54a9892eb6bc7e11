package com.oplus.sdp.calendar2;

/**
 * The kind of a calendar schedule, told from the agenda's extended properties.
 */
public enum ScheduleType {
    GENERAL,
    BIRTHDAY,
    ANNIVERSARY,
    COUNTDOWN,
    OTHERS
}
