package com.oplus.sdp.collection;

import java.util.Iterator;

/**
 * Runs an iterator to its end, so that the work done while stepping through it takes place.
 */
public final class IteratorConsumer {
    private IteratorConsumer() {
    }

    public static void consume(Iterator<?> iterator) {
        while (iterator.hasNext()) {
            iterator.next();
        }
    }
}
