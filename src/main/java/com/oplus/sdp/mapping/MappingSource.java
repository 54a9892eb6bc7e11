package com.oplus.sdp.mapping;

/**
 * The source a ResultMapper maps results with.
 */
public interface MappingSource {
    Object map(Object value);
}
