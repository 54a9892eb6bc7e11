/*
 * A triple extended with an optional graph holding the statement.
 */
package com.oplus.sdp.rdf;

import java.util.Optional;

public interface Quad extends Triple {
    Optional<Resource> getGraph();
}
