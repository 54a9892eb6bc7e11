/*
 * Declares chaining operations on a closeable iterator: keeping or dropping elements by predicate,
 * mapping them, and appending another iterator.
 */
package com.oplus.sdp.iterator;

import java.util.Iterator;
import java.util.function.Function;
import java.util.function.Predicate;

public interface ChainableIterator<T> extends CloseableIterator<T> {
    FilterIterator filterDrop(Predicate predicate);

    MapIterator mapWith(Function function);

    <X extends T> ChainableIterator<T> andThen(Iterator<X> iterator);

    FilterIterator filterKeep(Predicate predicate);
}
