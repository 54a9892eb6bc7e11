package com.oplus.sdp.fact;

import com.oplus.contextaware.client.fact.MetisLiteral;
import com.oplus.metis.v2.common.Vocabulary;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.log2.SceneUtils;

import java.util.HashSet;
import java.util.concurrent.Callable;

/**
 * Core-model read chosen by mode. 0 collects every object-property target of a subject as ids, and
 * any other value returns only the first literal of a datatype property.
 */
public final class FactQueryTask implements Callable {
    public final int mode;
    public final FactClientHub client;
    public final String subjectId;
    public final String propertyId;

    public FactQueryTask(FactClientHub factClientHub, String str, String str2, int i) {
        this.mode = i;
        this.client = factClientHub;
        this.subjectId = str;
        this.propertyId = str2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.mode) {
            case 0:
                FactClientHub factClientHub = this.client;
                String str = this.subjectId;
                String str2 = this.propertyId;
                FactClientCoreImpl factCore = factClientHub.core;
                factCore.getClass();
                String coreModelUri = Vocabulary.getCoreModelUri(str);
                String coreModelUri2 = Vocabulary.getCoreModelUri(str2);
                SceneUtils.queryMetisValue("FactClientCoreImpl", CryptoHelper.concatFour("listObjectByObjectProperty s_uri:", coreModelUri, "  p_uri:", coreModelUri2));
                // Empty set when the subject or property is unknown. Values that are not resources
                // are skipped, and repeated ids collapse into one.
                HashSet hashSet = new HashSet();
                if (factCore.hasIndividual(coreModelUri) && factCore.hasObjectProperty(coreModelUri2)) {
                    org.apache.jena.rdf.model.NodeIterator it = ((org.apache.jena.ontology.OntModel) factCore.model).getIndividual(coreModelUri)
                            .listPropertyValues(((org.apache.jena.ontology.OntModel) factCore.model).getObjectProperty(coreModelUri2));
                    while (it.hasNext()) {
                        org.apache.jena.rdf.model.RDFNode next = it.next();
                        if (next.isResource()) {
                            hashSet.add(Vocabulary.getId(next.asResource().getURI()));
                        }
                    }
                }
                return hashSet;
            default:
                FactClientHub factClientHub2 = this.client;
                String str3 = this.subjectId;
                String str4 = this.propertyId;
                FactClientCoreImpl factCore2 = factClientHub2.core;
                factCore2.getClass();
                String coreModelUri3 = Vocabulary.getCoreModelUri(str3);
                String coreModelUri4 = Vocabulary.getCoreModelUri(str4);
                SceneUtils.queryMetisValue("FactClientCoreImpl", CryptoHelper.concatFour("getLiteralByDataTypeProperty s_uri:", coreModelUri3, "  p_uri:", coreModelUri4));
                // Null when the subject or property is unknown, or when the property holds no
                // literal value.
                MetisLiteral metisLiteral = null;
                if (factCore2.hasIndividual(coreModelUri3) && factCore2.hasDatatypeProperty(coreModelUri4)) {
                    org.apache.jena.rdf.model.NodeIterator it2 = ((org.apache.jena.ontology.OntModel) factCore2.model).getIndividual(coreModelUri3)
                            .listPropertyValues(((org.apache.jena.ontology.OntModel) factCore2.model).getDatatypeProperty(coreModelUri4));
                    // The first literal value is the result
                    while (it2.hasNext()) {
                        org.apache.jena.rdf.model.RDFNode next2 = it2.next();
                        if (next2.isLiteral()) {
                            org.apache.jena.rdf.model.Literal asLiteral = next2.asLiteral();
                            metisLiteral = new MetisLiteral(asLiteral.getValue());
                            break;
                        }
                    }
                }
                return metisLiteral;
        }
    }
}
