/*
 * Turns a base iterator of Jena nodes into a stream of their URI strings, skipping any element
 * whose getURI result is null. hasNext reads ahead and caches the next URI in cv, and next hands
 * it out and clears the cache. All three iterator methods synchronize on the instance, so the
 * cache and the base iterator are updated together.
 */
package com.oplus.sdp.iterator;

import java.util.NoSuchElementException;

import org.apache.jena.graph.Node;

import com.oplus.sdp.apprecommend2.ListFactory;

public final class NodeLabelIterator<T, X> extends BaseIterator<X> {
    public String cv;
    public ChainableIterator base;
    /**
     * Set once the base iterator runs out; remove uses it to refuse removal after exhaustion.
     */
    public boolean finished;
    public Converter<T, X> cnvrt;

    @Override
    public void close() {
        this.base.close();
    }

    public NodeLabelIterator(ListFactory converter, ChainableIterator baseIt) {
        this.cnvrt = converter;
        this.cv = null;
        this.finished = false;
        this.base = baseIt;
    }

    @Override
    public synchronized final boolean hasNext() {
        if (cv != null) {
            return true;
        } else {
            while (base.hasNext()) {
                @SuppressWarnings("unchecked")
                T x = (T)base.next();
                Converter<T, X> convert = cnvrt;
                // fails fast when the converter is missing
                ((ListFactory)convert).getClass();
                String converted = ((Node)x).getURI();
                if (converted != null) {
                    cv = converted;
                    return true;
                }
            }
            // Reached only when the base iterator is exhausted; marks the end for remove.
            this.cv = null;
            this.finished = true;
            return false;
        }
    }

    @Override
    public synchronized final X next() {
        if (hasNext()) {
            String temp = cv;
            // Clearing the cache makes the next hasNext read further into the base iterator.
            cv = null;
            @SuppressWarnings("unchecked")
            X result = (X)temp;
            return result;
        } else {
            throw new NoSuchElementException();
        }
    }

    @Override
    public synchronized final void remove() {
        // While a URI is cached, the base has already moved past the element the caller received,
        // so removing would delete the wrong element.
        if (cv != null || finished) {
            throw new IllegalStateException(
                    "FilterIterator does not permit calls to hasNext " + "between calls to next and remove.");
        } else {
            base.remove();
        }
    }
}
