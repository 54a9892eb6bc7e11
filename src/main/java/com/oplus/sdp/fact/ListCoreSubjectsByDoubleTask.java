package com.oplus.sdp.fact;

import com.oplus.metis.v2.common.Vocabulary;
import com.oplus.sdp.log2.SceneUtils;

import org.apache.jena.ontology.DatatypeProperty;
import org.apache.jena.ontology.OntModel;
import org.apache.jena.rdf.model.ResIterator;

import java.util.HashSet;
import java.util.concurrent.Callable;

/**
 * Ids of the core-model subjects whose datatype property holds the double. An unknown property
 * gives an empty set.
 */
public final class ListCoreSubjectsByDoubleTask implements Callable<HashSet<String>> {
    public final FactClientHub client;
    public final String propertyId;
    public final double value;

    public ListCoreSubjectsByDoubleTask(FactClientHub factClientHub, String propertyId, double value) {
        this.client = factClientHub;
        this.propertyId = propertyId;
        this.value = value;
    }

    @Override
    public final HashSet<String> call() {
        SceneUtils.queryMetisValue("FactClientCoreImpl", "listSubjectByDataTypeProperty p_id:" + propertyId + "  o:" + value);
        HashSet<String> result = new HashSet<>();
        OntModel model = (OntModel) client.core.model;
        DatatypeProperty property = model.getDatatypeProperty(Vocabulary.getCoreModelUri(propertyId));
        if (property == null) {
            return result;
        }
        ResIterator subjects = model.listSubjectsWithProperty(property, model.createTypedLiteral(value));
        while (subjects.hasNext()) {
            String uri = subjects.next().getURI();
            if (uri != null) {
                result.add(Vocabulary.getId(uri));
            }
        }
        return result;
    }
}
