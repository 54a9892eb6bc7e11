/*
 * An iterator that can also be closed, through the Jena Closeable contract.
 */
package com.oplus.sdp.iterator;

import java.util.Iterator;

import org.apache.jena.atlas.lib.Closeable;

public interface CloseableIterator<T> extends Iterator, Closeable {
    @Override
    void close();
}
