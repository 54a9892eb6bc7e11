package com.oplus.sdp.iterator;

/**
 * Marker type with no methods; NodeLabelIterator casts it to ListFactory.
 */
public interface Converter<R, S> {}
