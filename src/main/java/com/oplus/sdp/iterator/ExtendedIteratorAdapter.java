/*
 * When appending, an iterator that is already chainable is returned unchanged; any other goes
 * through the base andThen.
 */
package com.oplus.sdp.iterator;

import java.util.Iterator;

public final class ExtendedIteratorAdapter<T> extends BaseIterator<T> {

    @Override
    public <X extends T> ChainableIterator<T> andThen(Iterator<X> nextIt) {
        return (nextIt instanceof ChainableIterator
                ? (ChainableIterator<T>)nextIt
                : super.andThen(nextIt));
    }
}
