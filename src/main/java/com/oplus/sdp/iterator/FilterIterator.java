/*
 * Passes through only those elements of a wrapped chainable iterator that satisfy a predicate.
 * hasNext reads ahead until it finds a match and holds it in current.
 */
package com.oplus.sdp.iterator;

import java.util.NoSuchElementException;
import java.util.function.Predicate;

public final class FilterIterator<T> extends DelegatingIterator<T> {
    public T current;
    public final Predicate<T> fl;
    /**
     * True while current holds a matching element that next has not yet returned.
     */
    public boolean lookingAhead;
    /**
     * Set by next and cleared by hasNext, because a read-ahead moves the wrapped iterator past the
     * returned element and remove would then hit the wrong one.
     */
    public boolean calledHasNext;

    public FilterIterator(ChainableIterator baseIt, Predicate filter) {
        super(baseIt, false);
        fl = filter;
    }

    @Override
    public final boolean hasNext() {
        // With elements 1, 2, 3 and an is-even predicate, this reads 1, which is rejected, then 2,
        // which is accepted, and stops with current = 2.
        while (!lookingAhead && super.hasNext()) {
            T x = super.next();
            this.current = x;
            lookingAhead = fl.test(x);
        }
        calledHasNext = false;
        return lookingAhead;
    }

    @Override
    public final T next() {
        if (lookingAhead || hasNext()) {
            calledHasNext = true;
            lookingAhead = false;
            return current;
        } else {
            throw new NoSuchElementException();
        }
    }

    @Override
    public final void remove() {
        if (!calledHasNext) {
            throw new IllegalStateException(
                    "FilterIterators do not permit calls to hasNext " +
                            "between calls to next and remove.");
        } else {
            super.remove();
        }
    }
}
