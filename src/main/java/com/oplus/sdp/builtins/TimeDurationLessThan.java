package com.oplus.sdp.builtins;

/**
 * Makes the duration comparison hold only when the value is strictly below the bound, so equal
 * values fail.
 */
public final class TimeDurationLessThan extends TimeDurationCompare {
    @Override
    public final String getName() {
        return "timeDurationLessThan";
    }

    @Override
    public final boolean exceeds(long value, long bound) {
        return value < bound;
    }
}
