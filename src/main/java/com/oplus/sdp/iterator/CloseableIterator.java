package com.oplus.sdp.iterator;

import java.util.Iterator;

import com.oplus.sdp.props.Closeable2;

/**
 * Adds closing to an iterator so callers can release the source early.
 */
public interface CloseableIterator<T> extends Iterator, Closeable2 {
    @Override
    void close();
}
