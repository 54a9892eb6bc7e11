package com.oplus.sdp.fact;

import com.oplus.metis.v2.common.Vocabulary;
import com.oplus.sdp.log2.SceneUtils;

import org.apache.jena.ontology.Individual;
import org.apache.jena.ontology.ObjectProperty;
import org.apache.jena.ontology.OntModel;
import org.apache.jena.rdf.model.NodeIterator;
import org.apache.jena.rdf.model.RDFNode;
import org.apache.jena.rdf.model.ResIterator;

import java.util.HashSet;
import java.util.concurrent.Callable;

/**
 * Object-property queries chosen by mode. 0: ids of the sub-model subjects whose property points
 * at the object; 1: ids of the objects the sub-model subject's property points at; 2: as 0, in the
 * core model. Unknown names give an empty set.
 */
public final class ObjectPropertyQueryTask implements Callable<HashSet<String>> {
    public final int mode;
    public final FactClientHub client;
    public final String first;
    public final String second;

    public ObjectPropertyQueryTask(int mode, FactClientHub factClientHub, String first, String second) {
        this.mode = mode;
        this.client = factClientHub;
        this.first = first;
        this.second = second;
    }

    @Override
    public final HashSet<String> call() {
        HashSet<String> result = new HashSet<>();
        switch (this.mode) {
            case 1: {
                OntModel model = (OntModel) client.factClient.model;
                String subjectUri = client.factClient.getSubModelUri(first);
                String propertyUri = client.factClient.getSubModelUri(second);
                SceneUtils.queryMetisValue("FactClientImpl", "listObjectByObjectProperty s_id:" + first + "  p_id:" + second);
                Individual subject = model.getIndividual(subjectUri);
                ObjectProperty property = model.getObjectProperty(propertyUri);
                if (subject == null || property == null) {
                    return result;
                }
                NodeIterator objects = subject.listPropertyValues(property);
                while (objects.hasNext()) {
                    RDFNode node = objects.next();
                    if (node.isURIResource()) {
                        result.add(Vocabulary.getId(node.asResource().getURI()));
                    }
                }
                return result;
            }
            case 2: {
                OntModel model = (OntModel) client.core.model;
                SceneUtils.queryMetisValue("FactClientCoreImpl", "listSubjectByObjectProperty p_id:" + first + "  o_id:" + second);
                return listSubjects(model, Vocabulary.getCoreModelUri(first), Vocabulary.getCoreModelUri(second), result);
            }
            default: {
                OntModel model = (OntModel) client.factClient.model;
                SceneUtils.queryMetisValue("FactClientImpl", "listSubjectByObjectProperty p_id:" + first + "  o_id:" + second);
                return listSubjects(model, client.factClient.getSubModelUri(first), client.factClient.getSubModelUri(second), result);
            }
        }
    }

    private static HashSet<String> listSubjects(OntModel model, String propertyUri, String objectUri, HashSet<String> result) {
        ObjectProperty property = model.getObjectProperty(propertyUri);
        Individual object = model.getIndividual(objectUri);
        if (property == null || object == null) {
            return result;
        }
        ResIterator subjects = model.listSubjectsWithProperty(property, object);
        while (subjects.hasNext()) {
            String uri = subjects.next().getURI();
            if (uri != null) {
                result.add(Vocabulary.getId(uri));
            }
        }
        return result;
    }
}
