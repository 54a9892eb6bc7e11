package com.oplus.sdp.iterator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Base of the chainable iterators: an empty iterator that subclasses fill in, with filtering,
 * mapping and concatenation built on the subclass's hasNext, next and close.
 */
public class BaseIterator<T> implements ChainableIterator<T> {

    /**
     * Closes the iterator when it can be closed; any other iterator is left as it is.
     */
    public static void closeQuietly(Iterator<?> iterator) {
        if (iterator instanceof CloseableIterator) {
            ((CloseableIterator<?>) iterator).close();
        }
    }

    @Override
    public void close() {
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public T next() {
        throw new NoSuchElementException("empty iterator");
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove not supported by this iterator");
    }

    @Override
    public FilterIterator filterDrop(Predicate predicate) {
        return new FilterIterator(this, predicate.negate());
    }

    @Override
    public FilterIterator filterKeep(Predicate predicate) {
        return new FilterIterator(this, predicate);
    }

    @Override
    public MapIterator mapWith(Function function) {
        return new MapIterator(this, function);
    }

    /**
     * Yields this iterator's elements, then those of the given one.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <X extends T> ChainableIterator<T> andThen(Iterator<X> iterator) {
        ArrayList pending = new ArrayList();
        pending.add(iterator);
        return (ChainableIterator<T>) (ChainableIterator<?>) new ConcatIterator(this, pending);
    }
}
