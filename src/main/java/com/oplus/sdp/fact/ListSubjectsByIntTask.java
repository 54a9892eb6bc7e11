/*
 * Callable that finds, in the hub's metisClient model, the ids of all subjects whose data property
 * holds a given int value. The property id is mapped to a URI with getSubModelUri, and the int is
 * turned into a typed literal by the same model. An unknown or non-datatype property, or a null
 * literal, yields an empty set, never null.
 */
package com.oplus.sdp.fact;

import com.oplus.metis.v2.common.Vocabulary;
import com.oplus.metis.v2.fact.FactClientImpl;
import com.oplus.sdp.callback.FenceFormatter;
import com.oplus.sdp.log2.SceneUtils;

import java.util.HashSet;
import java.util.concurrent.Callable;

public final class ListSubjectsByIntTask implements Callable {
    public final FactClientHub client;
    public final String propertyId;
    public final int value;

    public ListSubjectsByIntTask(FactClientHub factClientHub, String str, int i) {
        this.client = factClientHub;
        this.propertyId = str;
        this.value = i;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        FactClientHub factClientHub = this.client;
        String str = this.propertyId;
        int i = this.value;
        FactClientImpl metis = factClientHub.metisClient;
        // Throws NullPointerException if the hub has no metisClient.
        metis.getClass();
        SceneUtils.queryMetisValue("FactClientImpl", FenceFormatter.format("listSubjectByDataTypeProperty p_id:", str, "  int o:", i));
        HashSet hashSet = new HashSet();
        String subModelUri = metis.getSubModelUri(str);
        // Without a matching datatype property the search is skipped and the empty set is
        // returned.
        if (metis.hasDatatypeProperty(subModelUri)) {
            org.apache.jena.ontology.DatatypeProperty datatypeProperty = ((org.apache.jena.ontology.OntModel) metis.model).getDatatypeProperty(subModelUri);
            org.apache.jena.rdf.model.Literal intObject = ((org.apache.jena.ontology.OntModel) metis.model).createTypedLiteral(i);
            // A null literal is reported through queryMetisStatus rather than thrown.
            if (intObject == null) {
                SceneUtils.queryMetisStatus("FactClientImpl", "object is null!");
            } else {
                org.apache.jena.rdf.model.ResIterator statementsWith = ((org.apache.jena.ontology.OntModel) metis.model).listSubjectsWithProperty(datatypeProperty, intObject);
                while (statementsWith.hasNext()) {
                    // Subject URIs are reduced to ids; duplicates collapse in the set.
                    hashSet.add(Vocabulary.getId(statementsWith.next().getURI()));
                }
            }
        }
        return hashSet;
    }
}
