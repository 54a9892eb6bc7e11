/*
 * Yields exactly one element, the triple passed to the constructor, and then reports no more; a
 * null triple is still returned once.
 */
package com.oplus.sdp.iterator;

import org.apache.jena.graph.Triple;
import java.util.NoSuchElementException;

public final class SingleItemIterator<T> extends BaseIterator<T> {
    public boolean exhausted;
    public T value;

    public SingleItemIterator(Triple t) {
        this.exhausted = false;
        this.value = (T) t;
    }


    @Override
    public final boolean hasNext() {
        return !this.exhausted;
    }

    @Override
    public final T next() {
        if (this.exhausted) {
            throw new NoSuchElementException("no objects in this iterator");
        } else {
            // The flag is set before returning, so a second call throws.
            this.exhausted = true;
            return this.value;
        }
    }
}
