/*
 * Kind 0 matches Long ids absent from the target set. Any other kind matches strings that start
 * with the target Rule's name.
 */
package com.oplus.sdp.manualpolicy;

import java.util.Set;
import java.util.function.Predicate;

import org.apache.jena.reasoner.rulesys.Rule;

public final class SceneFilter implements Predicate<Object> {
    public final int kind;
    public final Object target;

    public SceneFilter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return !((Set) this.target).contains((Long) obj);
            default:
                Rule rule = (Rule) this.target;
                String str = (String) obj;
                return str.startsWith(rule.getName());
        }
    }
}
