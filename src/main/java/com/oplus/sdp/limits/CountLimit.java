package com.oplus.sdp.limits;

import com.oplus.sdp.builtins.NearByBuiltin;

import java.util.function.Predicate;

/**
 * Prune test of NearByBuiltin's geo-fences (kind 2): a fence that no rule uses any more is
 * picked. Any other kind picks nothing.
 */
public final class CountLimit implements Predicate {
    public final int kind;

    public CountLimit(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object obj) {
        if (this.kind != 2) {
            return false;
        }
        NearByBuiltin.GeoFenceState state = (NearByBuiltin.GeoFenceState) obj;
        return state.ruleNames.isEmpty();
    }
}
