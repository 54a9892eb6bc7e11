package com.oplus.sdp.predicates;

import java.util.Map;
import java.util.function.Predicate;

/**
 * Picks map entries by their value: the entry is picked when the wrapped predicate accepts its
 * value. Used by NearByBuiltin to drop geo-fence entries.
 */
public final class IdFilterPredicate implements Predicate<Map.Entry> {
    public final Predicate valueFilter;
    public final int kind;

    public IdFilterPredicate(Predicate valueFilter, int kind) {
        this.valueFilter = valueFilter;
        this.kind = kind;
    }

    @Override
    public final boolean test(Map.Entry entry) {
        return this.valueFilter.test(entry.getValue());
    }
}
