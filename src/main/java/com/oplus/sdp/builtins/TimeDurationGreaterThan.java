/*
 * True only when the time elapsed since the timestamp strictly exceeds the threshold.
 */
package com.oplus.sdp.builtins;

public final class TimeDurationGreaterThan extends TimeDurationCompare {

    @Override
    public String getName() {
        return "timeDurationGreaterThan";
    }

    @Override
    public boolean exceeds(long diff, long interval) {
        return diff > interval;
    }
}
