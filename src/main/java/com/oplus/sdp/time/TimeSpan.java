/*
 * Time span defined by start, end and duration, with a shared check that the duration is not
 * negative.
 */
package com.oplus.sdp.time;

public interface TimeSpan {

    long getDuration();

    long getEnd();

    long getStart();

    boolean isValid();

    public final class Validity {
        public static boolean isNonNegative(TimeSpan timeSpan) {
            return timeSpan.getDuration() >= 0;
        }
    }
}
