/*
 * Contract for minting labelled and fresh blank nodes, and for resetting.
 */
package com.oplus.sdp.idgen;

import org.apache.jena.graph.Node;

public interface NodeMinter {
    Node nodeFor(String label);

    Node create();

    void reset();
}
