/*
 * Mints blank nodes, caching them by label in a HashMap so a repeated label returns the same node
 * until reset. create() always returns a new, uncached blank node.
 */
package com.oplus.sdp.idgen;

import java.util.HashMap;

import org.apache.jena.graph.Node;
import org.apache.jena.graph.NodeFactory;

public final class MapNodeMinter implements NodeMinter {

    public HashMap cache = new HashMap();

    @Override
    public final Node nodeFor(String key) {
        return (Node) this.cache.computeIfAbsent(key, label -> create());
    }

    @Override
    public final Node create() {
        return NodeFactory.createBlankNode();
    }

    @Override
    public final void reset() {
        this.cache.clear();
    }
}
