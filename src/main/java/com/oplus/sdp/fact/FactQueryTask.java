/*
 * Callable that reads from the hub's core model in one of two ways: mode 0 collects the ids of all
 * resources linked from a subject by an object property, and any other mode returns the first
 * literal of a subject's data property wrapped as MetisLiteral. Both branches convert the ids to
 * core-model URIs, log the query, and then check that the subject is an individual and the
 * property has the right kind before reading. When a check fails, mode 0 returns an empty set and
 * the other mode returns null.
 */
package com.oplus.sdp.fact;

import com.oplus.contextaware.client.fact.MetisLiteral;
import com.oplus.metis.v2.common.Vocabulary;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.log2.SceneUtils;

import java.util.HashSet;
import java.util.concurrent.Callable;

public final class FactQueryTask implements Callable {
    /**
     * 0 lists object-property targets; any other value reads one literal.
     */
    public final int mode;
    public final FactClientHub client;
    public final String subjectId;
    public final String propertyId;

    public FactQueryTask(FactClientHub factClientHub, String subjectId, String propertyId, int mode) {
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
                // Throws NullPointerException when the hub has no core, before logging.
                factCore.getClass();
                String subjectUri = Vocabulary.getCoreModelUri(subjectId);
                String propertyUri = Vocabulary.getCoreModelUri(propertyId);
                SceneUtils.queryMetisValue("FactClientCoreImpl", CryptoHelper.concatFour("listObjectByObjectProperty s_uri:", subjectUri, "  p_uri:", propertyUri));
                // Created before the checks, so mode 0 returns an empty set rather than null when
                // nothing matches.
                HashSet objectIds = new HashSet();
                if (factCore.hasIndividual(subjectUri) && factCore.hasObjectProperty(propertyUri)) {
                    org.apache.jena.rdf.model.NodeIterator it = ((org.apache.jena.ontology.OntModel) factCore.model).getIndividual(subjectUri)
                            .listPropertyValues(((org.apache.jena.ontology.OntModel) factCore.model).getObjectProperty(propertyUri));
                    while (it.hasNext()) {
                        org.apache.jena.rdf.model.RDFNode next = it.next();
                        // Literal values under the object property are skipped, and duplicate ids
                        // collapse in the set.
                        if (next.isResource()) {
                            objectIds.add(Vocabulary.getId(next.asResource().getURI()));
                        }
                    }
                }
                return objectIds;
            default:
                FactClientHub hub = this.client;
                String literalSubjectId = this.subjectId;
                String literalPropertyId = this.propertyId;
                FactClientCoreImpl literalCore = hub.core;
                // Same null check as in mode 0.
                literalCore.getClass();
                String literalSubjectUri = Vocabulary.getCoreModelUri(literalSubjectId);
                String literalPropertyUri = Vocabulary.getCoreModelUri(literalPropertyId);
                SceneUtils.queryMetisValue("FactClientCoreImpl", CryptoHelper.concatFour("getLiteralByDataTypeProperty s_uri:", literalSubjectUri, "  p_uri:", literalPropertyUri));
                MetisLiteral metisLiteral = null;
                // Requires a datatype property here, where mode 0 requires an object property;
                // either failed check leaves the result null.
                if (literalCore.hasIndividual(literalSubjectUri) && literalCore.hasDatatypeProperty(literalPropertyUri)) {
                    org.apache.jena.rdf.model.NodeIterator literalIt = ((org.apache.jena.ontology.OntModel) literalCore.model).getIndividual(literalSubjectUri)
                            .listPropertyValues(((org.apache.jena.ontology.OntModel) literalCore.model).getDatatypeProperty(literalPropertyUri));
                    // The first literal value is the result
                    while (literalIt.hasNext()) {
                        org.apache.jena.rdf.model.RDFNode literalNode = literalIt.next();
                        // Non-literal values are passed over; with several literals, which one is
                        // returned depends on the iterator's order.
                        if (literalNode.isLiteral()) {
                            org.apache.jena.rdf.model.Literal asLiteral = literalNode.asLiteral();
                            // Only the literal's Java value is kept; its datatype URI and language
                            // tag are not passed to MetisLiteral.
                            metisLiteral = new MetisLiteral(asLiteral.getValue());
                            break;
                        }
                    }
                }
                return metisLiteral;
        }
    }
}
