/*
 * Presents an initial iterator followed by each iterator queued with andThen as one sequence, read
 * strictly in queue order. hasNext switches to the next queued iterator whenever the current one
 * runs dry. next records which iterator produced the element so that remove reaches the right
 * source.
 */
package com.oplus.sdp.iterator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.function.Predicate;

public final class ConcatIterator extends BaseIterator<Object> {
    public final Iterator initialIterator;
    public Iterator<Object> currentIterator;
    /**
     * Iterator that produced the most recent element; null after remove or close, which makes a
     * second remove throw.
     */
    public Iterator<Object> lastReturned;
    /**
     * Index in pendingIterators of the next iterator to switch to; slots before it have already
     * been taken and nulled.
     */
    public int nextIndex;
    public final List pendingIterators;

    public ConcatIterator(Iterator baseIt, ArrayList pndingIt) {
        this.nextIndex = 0;
        this.initialIterator = baseIt;
        this.pendingIterators = pndingIt;
        this.currentIterator = baseIt;
        this.lastReturned = null;
    }

    @Override
    public FilterIterator filterDrop(Predicate rFil) {
        // Negating the predicate keeps exactly the elements for which it is false.
        return new FilterIterator(this, rFil.negate());
    }

    @Override
    public void close() {
        BaseIterator.closeQuietly(currentIterator);

        // Starts at nextIndex because earlier slots were set to null when they were taken.
        for (int i = nextIndex; i < pendingIterators.size(); ++i) {
            BaseIterator.closeQuietly((Iterator<?>)pendingIterators.get(i));
        }

        pendingIterators.clear();
        lastReturned = null;
    }

    @Override
    public FilterIterator filterKeep(Predicate fKee) {
        return new FilterIterator(this, fKee);
    }

    @Override
    public boolean hasNext() {
        // move on to the next pending iterator, releasing its slot in the list
        while (!currentIterator.hasNext() && nextIndex < pendingIterators.size()) {
            @SuppressWarnings("unchecked")
            Iterator<Object> it = (Iterator<Object>)pendingIterators.get(nextIndex);
            pendingIterators.set(nextIndex, null);
            ++nextIndex;
            currentIterator = it;
        }

        return currentIterator.hasNext();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <X> ChainableIterator<Object> andThen(Iterator<X> nextIt) {
        pendingIterators.add(nextIt);
        // Returns this for chaining; the appended iterator is read only after every earlier one.
        return (ChainableIterator<Object>)this;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException("concatenation");
        } else {
            // Captured before next so remove still reaches this iterator after a later hasNext has
            // moved currentIterator on.
            lastReturned = currentIterator;
            return currentIterator.next();
        }
    }

    @Override
    public void remove() {
        if (lastReturned == null) {
            throw new IllegalStateException("no calls to next() since last call to remove()");
        } else {
            lastReturned.remove();
            lastReturned = null;
        }
    }
}
