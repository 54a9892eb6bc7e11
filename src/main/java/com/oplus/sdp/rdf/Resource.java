/*
 * A term usable as a subject or graph; isIri answers false.
 */
package com.oplus.sdp.rdf;

public interface Resource extends Term {
    @Override
    default boolean isIri() {
        return false;
    }
}
