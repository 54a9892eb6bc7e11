/*
 * Lets one BiConsumer type feed (graph name, model) pairs into one of two places, chosen by the
 * kind given at construction. Kind 0 passes each pair to KnowledgeManager.initSubModelEntry. Any
 * other kind adds the model's graph as a named graph of a Jena dataset.
 */
package com.oplus.sdp.fire;

import com.oplus.metis.v2.ontology.KnowledgeManager;
import org.apache.jena.graph.NodeFactory;
import org.apache.jena.graph.Node;
import org.apache.jena.ontology.OntModel;
import java.util.function.BiConsumer;

import org.apache.jena.sparql.ARQException;

/**
 * Consumes (graph name, model) pairs, either into the KnowledgeManager (kind 0)
 * or as named graphs of a dataset (any other kind).
 */
public final class GraphConsumer implements BiConsumer {
    /**
     * 0 selects the KnowledgeManager path, and every other value treats target as a Dataset, so
     * target must match the kind.
     */
    public final int kind;
    public final Object target;

    public GraphConsumer(Object submodel, int initsub) {
        kind = initsub;
        target = submodel;
    }

    @Override
    public void accept(Object key, Object value) {
        final Object target = this.target;
        switch (kind) {
        case 0:
            KnowledgeManager.initSubModelEntry((KnowledgeManager) target, (String) key, (OntModel) value);
            return;
        default:
            org.apache.jena.query.Dataset dataset = (org.apache.jena.query.Dataset) target;
            String graphName = (String) key;
            // In both branches the value is cast to OntModel, so a pair carrying any other model
            // type fails with ClassCastException.
            org.apache.jena.rdf.model.Model model = (OntModel) value;
            // The dataset must be a DatasetImpl, because named graphs are added through its
            // DatasetGraph view.
            org.apache.jena.sparql.core.DatasetImpl datasetImpl = (org.apache.jena.sparql.core.DatasetImpl) dataset;
            // A null name is rejected before NodeFactory.createURI would be asked to build a graph
            // node from it.
            if (graphName == null) {
                throw new ARQException("null for graph name");
            }
            Node graphNode = NodeFactory.createURI(graphName);
            datasetImpl.asDatasetGraph().addGraph(graphNode, model.getGraph());
            return;
        }
    }
}
