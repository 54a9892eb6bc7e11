/*
 * Applies a function to each element of a wrapped iterator as next returns it; hasNext, remove and
 * close go straight to the wrapped iterator.
 */
package com.oplus.sdp.iterator;

import java.util.Iterator;
import java.util.function.Function;

public final class MapIterator<From, To> extends BaseIterator<To> {
    public Function<From, To> mp;
    public Iterator<From> it;

    public MapIterator(ChainableIterator baseIt, Function mapper) {
        mp = mapper;
        it = baseIt;
    }

    @Override
    public void close() {
        closeQuietly(it);
    }

    @Override
    public boolean hasNext() {
        return it.hasNext();
    }

    @Override
    public To next() {
        // The function runs lazily, once for each element actually read.
        return mp.apply(it.next());
    }

    @Override
    public void remove() {
        it.remove();
    }
}
