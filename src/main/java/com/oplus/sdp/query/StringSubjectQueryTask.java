package com.oplus.sdp.query;

import com.oplus.metis.v2.common.Vocabulary;
import com.oplus.sdp.fact.FactClientHub;
import com.oplus.sdp.log2.SceneUtils;

import org.apache.jena.ontology.DatatypeProperty;
import org.apache.jena.ontology.Individual;
import org.apache.jena.ontology.ObjectProperty;
import org.apache.jena.ontology.OntModel;
import org.apache.jena.rdf.model.RDFNode;
import org.apache.jena.rdf.model.ResIterator;

import java.util.HashSet;
import java.util.concurrent.Callable;

/**
 * Sub-model counterpart of CoreQueryTask, chosen by mode. 0 returns the id of one object the
 * subject's object property points at (null when none); any other mode lists the ids of subjects
 * whose datatype property holds the string.
 */
public class StringSubjectQueryTask implements Callable<Object> {
    public final FactClientHub client;
    public final String first;
    public final String second;
    public final int mode;

    public StringSubjectQueryTask(FactClientHub factClientHub, String first, String second, int mode) {
        this.client = factClientHub;
        this.first = first;
        this.second = second;
        this.mode = mode;
    }

    @Override
    public final Object call() {
        OntModel model = (OntModel) client.factClient.model;
        if (this.mode == 0) {
            SceneUtils.queryMetisValue("FactClientImpl", "getObjectByObjectProperty s_id:" + first + "  p_id:" + second);
            Individual subject = model.getIndividual(client.factClient.getSubModelUri(first));
            ObjectProperty property = model.getObjectProperty(client.factClient.getSubModelUri(second));
            if (subject == null || property == null) {
                return null;
            }
            RDFNode object = subject.getPropertyValue(property);
            return object != null && object.isURIResource() ? Vocabulary.getId(object.asResource().getURI()) : null;
        }
        SceneUtils.queryMetisValue("FactClientImpl", "listSubjectByDataTypeProperty p_id:" + first + "  String o:" + second);
        HashSet<String> result = new HashSet<>();
        DatatypeProperty property = model.getDatatypeProperty(client.factClient.getSubModelUri(first));
        if (property == null || second == null) {
            return result;
        }
        ResIterator subjects = model.listSubjectsWithProperty(property, model.createTypedLiteral(second));
        while (subjects.hasNext()) {
            String uri = subjects.next().getURI();
            if (uri != null) {
                result.add(Vocabulary.getId(uri));
            }
        }
        return result;
    }
}
