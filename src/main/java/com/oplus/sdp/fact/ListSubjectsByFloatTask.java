/*
 * Callable that finds, in the hub's metisClient model, the ids of all subjects whose data property
 * holds a given float value. The property id is mapped to a URI with getSubModelUri, and the float
 * is turned into a typed literal by the same model. If that URI is not a datatype property, or the
 * literal comes back null, the result is an empty set.
 */
package com.oplus.sdp.fact;

import com.oplus.metis.v2.common.Vocabulary;
import com.oplus.metis.v2.fact.FactClientImpl;
import com.oplus.sdp.log2.SceneUtils;

import java.util.HashSet;
import java.util.concurrent.Callable;

public final class ListSubjectsByFloatTask implements Callable {
    public final FactClientHub client;
    public final String propertyId;
    public final float value;

    public ListSubjectsByFloatTask(FactClientHub factClientHub, String str, float f) {
        this.client = factClientHub;
        this.propertyId = str;
        this.value = f;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        FactClientHub factClientHub = this.client;
        String str = this.propertyId;
        float f = this.value;
        FactClientImpl metis = factClientHub.metisClient;
        // Throws NullPointerException if the hub has no metisClient.
        metis.getClass();
        SceneUtils.queryMetisValue("FactClientImpl", "listSubjectByDataTypeProperty p_id:" + str + "  float o:" + f);
        HashSet hashSet = new HashSet();
        String subModelUri = metis.getSubModelUri(str);
        // An unknown or non-datatype property skips the search and leaves the set empty.
        if (metis.hasDatatypeProperty(subModelUri)) {
            org.apache.jena.ontology.DatatypeProperty datatypeProperty = ((org.apache.jena.ontology.OntModel) metis.model).getDatatypeProperty(subModelUri);
            org.apache.jena.rdf.model.Literal floatObject = ((org.apache.jena.ontology.OntModel) metis.model).createTypedLiteral(f);
            // A null literal is reported through queryMetisStatus, and the set is returned empty.
            if (floatObject == null) {
                SceneUtils.queryMetisStatus("FactClientImpl", "object is null!");
            } else {
                org.apache.jena.rdf.model.ResIterator statementsWith = ((org.apache.jena.ontology.OntModel) metis.model).listSubjectsWithProperty(datatypeProperty, floatObject);
                while (statementsWith.hasNext()) {
                    // Each subject URI is reduced to an id; the set drops duplicate ids.
                    hashSet.add(Vocabulary.getId(statementsWith.next().getURI()));
                }
            }
        }
        return hashSet;
    }
}
