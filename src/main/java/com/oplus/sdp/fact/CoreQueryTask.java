/*
 * Runs one of two read queries against the hub's core model when called, chosen by mode: mode 0
 * follows an object property from a subject and returns the id of one linked resource, and any
 * other mode looks up the subjects whose data property holds a given value. The two string fields
 * mean different things in each mode, so callers must pair the mode with matching arguments.
 */
package com.oplus.sdp.fact;

import com.oplus.metis.v2.common.Vocabulary;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.log2.SceneUtils;

import java.util.concurrent.Callable;

public final class CoreQueryTask implements Callable {
    /**
     * 0 selects the object-property lookup; every other value selects the subject lookup by
     * literal.
     */
    public final int mode;
    public final FactClientHub client;
    /**
     * In any non-zero mode this carries the data property id, not a subject id.
     */
    public final String subjectId;
    /**
     * In any non-zero mode this carries the literal value as text.
     */
    public final String propertyId;

    public CoreQueryTask(FactClientHub factClientHub, String subjectId, String propertyId, int mode) {
        this.mode = mode;
        this.client = factClientHub;
        this.subjectId = subjectId;
        this.propertyId = propertyId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.mode) {
            case 0:
                FactClientHub factClientHub = this.client;
                String subjectId = this.subjectId;
                String propertyId = this.propertyId;
                FactClientCoreImpl factCore = factClientHub.core;
                // Throws NullPointerException here if the hub has no core, before anything is
                // logged or queried.
                factCore.getClass();
                String subjectUri = Vocabulary.getCoreModelUri(subjectId);
                String propertyUri = Vocabulary.getCoreModelUri(propertyId);
                SceneUtils.queryMetisValue("FactClientCoreImpl", CryptoHelper.concatFour("getObjectByObjectProperty s_uri:", subjectUri, "  p_uri:", propertyUri));
                String objectId = null;
                // Both checks must pass before the model is read; otherwise the result stays null,
                // as it also does when no value is a resource.
                if (factCore.hasIndividual(subjectUri) && factCore.hasObjectProperty(propertyUri)) {
                    org.apache.jena.rdf.model.NodeIterator it = ((org.apache.jena.ontology.OntModel) factCore.model).getIndividual(subjectUri)
                            .listPropertyValues(((org.apache.jena.ontology.OntModel) factCore.model).getObjectProperty(propertyUri));
                    // The first resource value is the result
                    while (it.hasNext()) {
                        org.apache.jena.rdf.model.RDFNode next = it.next();
                        if (next.isResource()) {
                            objectId = Vocabulary.getId(next.asResource().getURI());
                            break;
                        }
                    }
                }
                return objectId;
            default:
                FactClientHub hub = this.client;
                String literalPropertyId = this.subjectId;
                String literalValue = this.propertyId;
                FactCom factCom = hub.core;
                factCom.getClass();
                // Unlike mode 0, the property id is handed to listSubjects as it is, without
                // conversion to a core-model URI.
                SceneUtils.queryMetisValue("FactClientCoreImpl", CryptoHelper.concatFour("listSubjectByDataTypeProperty p_id:", literalPropertyId, "  o:", literalValue));
                // The value is wrapped with the String overload of createTypedLiteral, so that
                // overload decides the literal's datatype.
                return factCom.listSubjects(literalPropertyId, ((org.apache.jena.ontology.OntModel) factCom.model).createTypedLiteral(literalValue));
        }
    }
}
