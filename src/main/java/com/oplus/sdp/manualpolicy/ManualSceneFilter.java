/*
 * A two-mode predicate chosen by kind. Kind 0 tests a Long scene id against the manual range and
 * ignores target. Any other kind treats target as a Jena Rule and the tested object as a
 * GeoFenceState.
 */
package com.oplus.sdp.manualpolicy;

import com.oplus.sdp.builtins.NearByBuiltin;

import java.util.function.Predicate;

import org.apache.jena.reasoner.rulesys.Rule;

public final class ManualSceneFilter implements Predicate<Object> {
    public final int kind;
    public final Object target;

    public ManualSceneFilter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                Long l = (Long) obj;
                return ManualPolicyManager.isManualSceneId(l.longValue());
            default:
                Rule rule = (Rule) this.target;
                NearByBuiltin.GeoFenceState geoFenceState = (NearByBuiltin.GeoFenceState) obj;
                NearByBuiltin nearByBuiltin = NearByBuiltin.INSTANCE;
                String str = rule.getName();
                // Testing mutates the state, because the rule's name is removed from ruleNames.
                // The state matches only when that removal happened and left the set empty.
                return geoFenceState.ruleNames.remove(str) && geoFenceState.ruleNames.isEmpty();
        }
    }
}
