package com.oplus.sdp.idgen;

import com.oplus.sdp.habit.IndexedFunction;
import com.oplus.sdp.term.LabelNode;
import com.oplus.sdp.term.LabelNodes;

import java.util.HashMap;

import org.apache.jena.graph.Node;

public final class MapNodeMinter implements NodeMinter {

    /**
     * A key maps to the same Node until reset(). HashMap is unsynchronized, and nothing is evicted
     * before reset().
     */
    public HashMap cache = new HashMap();

    @Override
    public final Node nodeFor(String key) {
        return (Node) this.cache.computeIfAbsent(key, new IndexedFunction(this, 2));
    }

    @Override
    public final LabelNode create() {
        return LabelNodes.newNode();
    }

    @Override
    public final void reset() {
        this.cache.clear();
    }
}
