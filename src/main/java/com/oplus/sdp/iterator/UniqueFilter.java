/*
 * Predicate that accepts a value the first time it appears and rejects later equal values, keeping
 * every accepted value in a HashSet.
 */
package com.oplus.sdp.iterator;

import java.util.HashSet;
import java.util.function.Predicate;

public final class UniqueFilter<T> implements Predicate<T> {
    public HashSet seen = new HashSet();

    @Override
    public final boolean test(T val) {
        boolean notContained = !this.seen.contains(val);
        if (notContained) {
            this.seen.add(val);
        }
        return notContained;
    }
}
