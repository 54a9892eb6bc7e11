package com.oplus.sdp.fire;

import com.oplus.metis.v2.ontology.KnowledgeManager;
import com.oplus.sdp.jz.k;
import com.oplus.sdp.jz.t;
import com.oplus.sdp.qz.v;

import java.util.function.BiConsumer;

import org.apache.jena.sparql.ARQException;

/**
 * Consumes (graph name, model) pairs, either into the KnowledgeManager (kind 0)
 * or as named graphs of a dataset (any other kind).
 */
public final class GraphConsumer implements BiConsumer {
    public final int kind;
    public final Object target;

    /**
     * The argument order is target first, then kind. Passing kind 0 makes accept() expect a
     * KnowledgeManager target.
     */
    public GraphConsumer(Object submodel, int initsub) {
        kind = initsub;
        target = submodel;
    }

    @Override
    public void accept(Object key, Object value) {
        final Object target = this.target;
        switch (kind) {
        case 0:
            // With kind 0, the value must be a v and the key a String, or the casts throw
            // ClassCastException.
            KnowledgeManager.initSubModelEntry((KnowledgeManager) target, (String) key, (v) value);
            return;
        default:
            com.oplus.sdp.sz.b dataset = (com.oplus.sdp.sz.b) target;
            String graphName = (String) key;
            com.oplus.sdp.tz.g model = (v) value;
            com.oplus.sdp.a10.f datasetImpl = (com.oplus.sdp.a10.f) dataset;
            // A null graph name is rejected before a node is built from it. A null model is not
            // checked here.
            if (graphName == null) {
                throw new ARQException("null for graph name");
            }
            t graphNode = k.i(graphName);
            datasetImpl.a.f0(model.l(), graphNode);
            return;
        }
    }
}
