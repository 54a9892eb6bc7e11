/*
 * Callable that collects every literal value of one data property on one subject from the hub's
 * metisClient model, each wrapped as MetisLiteral. Ids are turned into URIs with the client's
 * getSubModelUri, not with the core-model URIs used by the core tasks. If the subject is not an
 * individual, or the property is not a datatype property, it returns an empty set rather than
 * null.
 */
package com.oplus.sdp.fact;

import com.oplus.contextaware.client.fact.MetisLiteral;
import com.oplus.metis.v2.fact.FactClientImpl;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.log2.SceneUtils;

import java.util.HashSet;
import java.util.concurrent.Callable;

public final class ListLiteralsByPropertyTask implements Callable {
    /**
     * Hub whose metisClient is queried.
     */
    public final FactClientHub this$0;
    public final String subjectId;
    public final String propertyId;

    public ListLiteralsByPropertyTask(FactClientHub factClientHub, String subjectId, String propertyId) {
        this.this$0 = factClientHub;
        this.subjectId = subjectId;
        this.propertyId = propertyId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        FactClientHub factClientHub = this.this$0;
        String subjectId = this.subjectId;
        String propertyId = this.propertyId;
        FactClientImpl factClientImpl = factClientHub.metisClient;
        // Throws NullPointerException when the hub has no metisClient, before logging.
        factClientImpl.getClass();
        SceneUtils.queryMetisValue("FactClientImpl", CryptoHelper.concatFour("listLiteralByDataTypeProperty s_id:", subjectId, "  p_id:", propertyId));
        HashSet hashSet = new HashSet();
        String subjectUri = factClientImpl.getSubModelUri(subjectId);
        String propertyUri = factClientImpl.getSubModelUri(propertyId);
        if (factClientImpl.hasIndividual(subjectUri) && factClientImpl.hasDatatypeProperty(propertyUri)) {
            org.apache.jena.rdf.model.NodeIterator it = ((org.apache.jena.ontology.OntModel) factClientImpl.model).getIndividual(subjectUri)
                    .listPropertyValues(((org.apache.jena.ontology.OntModel) factClientImpl.model).getDatatypeProperty(propertyUri));
            while (it.hasNext()) {
                org.apache.jena.rdf.model.RDFNode next = it.next();
                // Resource values are skipped; only literals are collected.
                if (next.isLiteral()) {
                    org.apache.jena.rdf.model.Literal asLiteral = next.asLiteral();
                    // Only the literal's Java value is kept, not its datatype or language tag.
                    hashSet.add(new MetisLiteral(asLiteral.getValue()));
                }
            }
        }
        return hashSet;
    }
}
