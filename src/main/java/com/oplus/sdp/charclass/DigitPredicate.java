/*
 * Accepts only the ASCII digits '0' to '9', code points 48 through 57.
 */
package com.oplus.sdp.charclass;

import java.util.function.IntPredicate;

public final class DigitPredicate implements IntPredicate {
    @Override
    public final boolean test(int i) {
        return 48 <= i && i < 58;
    }
}
