/*
 * Accepts only space (32) and horizontal tab (9).
 */
package com.oplus.sdp.charclass;

import java.util.function.IntPredicate;

public final class BlankPredicate implements IntPredicate {
    @Override
    public final boolean test(int i) {
        return i == 32 || i == 9;
    }
}
