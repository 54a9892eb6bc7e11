/*
 * Forwards hasNext, next and remove to a wrapped iterator, optionally refusing remove, and gives a
 * plain iterator the chaining operations.
 */
package com.oplus.sdp.iterator;

import java.util.Iterator;

public class DelegatingIterator<T> extends BaseIterator<T> {
    public boolean removeUnsupported;
    public final Iterator<? extends T> inner;

    public DelegatingIterator(Iterator<? extends T> iterator, boolean unsupported) {
        removeUnsupported = unsupported;
        inner = iterator;
    }

    @SuppressWarnings("unchecked")
    public static <T> ChainableIterator<T> wrap(Iterator<T> base) {
        if (base instanceof ChainableIterator) {
            return (ChainableIterator<T>)base;
        } else {
            return new DelegatingIterator<>(base, false);
        }
    }

    @Override
    public final void close() {
        // Final, so subclasses such as FilterIterator keep this closing behaviour.
        BaseIterator.closeQuietly(inner);
    }

    @Override
    public boolean hasNext() {
        return inner.hasNext();
    }

    @Override
    public T next() {
        return inner.next();
    }

    @Override
    public void remove() {
        if (removeUnsupported) {
            throw new UnsupportedOperationException();
        } else {
            inner.remove();
        }
    }
}
