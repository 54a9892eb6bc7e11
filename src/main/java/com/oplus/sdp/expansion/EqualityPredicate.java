package com.oplus.sdp.expansion;

import com.oplus.contextaware.base.pantanal.intent.bean.CloudSceneIntentContent;

import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Selects its test by kind. Kind 1 keeps a cloud scene-intent content whose scene id is in the
 * set; any other kind keeps an object equal to one in the set.
 */
public final class EqualityPredicate implements Predicate {
    public final Set values;
    public final int kind;

    public EqualityPredicate(Set values, int kind) {
        this.values = values;
        this.kind = kind;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 1:
                return this.values.contains(((CloudSceneIntentContent) obj).getSceneId());
            default:
                return this.values.stream().anyMatch(value -> Objects.equals(value, obj));
        }
    }
}
