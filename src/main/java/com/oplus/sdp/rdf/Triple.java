/*
 * An RDF statement where subject and predicate are resources but the object may be any term.
 */
package com.oplus.sdp.rdf;

public interface Triple {
    Resource getSubject();
    Resource getPredicate();
    Term getObject();
}
