package com.oplus.sdp.fact;

import com.oplus.contextaware.client.fact.MetisLiteral;
import com.oplus.metis.v2.common.Vocabulary;
import com.oplus.sdp.log2.SceneUtils;

import org.apache.jena.ontology.DatatypeProperty;
import org.apache.jena.ontology.Individual;
import org.apache.jena.ontology.OntModel;
import org.apache.jena.rdf.model.NodeIterator;
import org.apache.jena.rdf.model.RDFNode;

import java.util.HashSet;
import java.util.concurrent.Callable;

/**
 * Lists every literal value of a datatype property on one subject of the core model. The set is
 * empty when the subject or property is unknown; values that are not literals are skipped.
 */
public final class CoreLiteralListTask implements Callable<HashSet<MetisLiteral>> {
    public final FactClientHub client;
    public final String subjectId;
    public final String propertyId;

    public CoreLiteralListTask(FactClientHub factClientHub, String subjectId, String propertyId) {
        this.client = factClientHub;
        this.subjectId = subjectId;
        this.propertyId = propertyId;
    }

    @Override
    public final HashSet<MetisLiteral> call() {
        String subjectUri = Vocabulary.getCoreModelUri(subjectId);
        String propertyUri = Vocabulary.getCoreModelUri(propertyId);
        SceneUtils.queryMetisValue("FactClientCoreImpl", "listLiteralByDataTypeProperty s_uri:" + subjectUri + "  p_uri:" + propertyUri);
        HashSet<MetisLiteral> result = new HashSet<>();
        OntModel model = (OntModel) client.core.model;
        Individual individual = model.getIndividual(subjectUri);
        DatatypeProperty property = model.getDatatypeProperty(propertyUri);
        if (individual == null || property == null) {
            return result;
        }
        NodeIterator values = individual.listPropertyValues(property);
        while (values.hasNext()) {
            RDFNode node = values.next();
            if (node.isLiteral()) {
                result.add(new MetisLiteral(node.asLiteral().getValue()));
            }
        }
        return result;
    }
}
