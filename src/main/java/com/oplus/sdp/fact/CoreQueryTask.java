package com.oplus.sdp.fact;

import com.oplus.metis.v2.common.Vocabulary;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.log2.SceneUtils;

import java.util.concurrent.Callable;

/**
 * Core-model query chosen by mode. 0 returns one object-property target id, and any other value
 * lists subjects holding a string literal.
 */
public final class CoreQueryTask implements Callable {
    public final int mode;
    public final FactClientHub client;
    public final String subjectId;
    public final String propertyId;

    public CoreQueryTask(FactClientHub factClientHub, String str, String str2, int i) {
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
                SceneUtils.queryMetisValue("FactClientCoreImpl", CryptoHelper.concatFour("getObjectByObjectProperty s_uri:", coreModelUri, "  p_uri:", coreModelUri2));
                // Null when the subject or property is unknown, or when none of the values is a
                // resource.
                String str3 = null;
                if (factCore.hasIndividual(coreModelUri) && factCore.hasObjectProperty(coreModelUri2)) {
                    org.apache.jena.rdf.model.NodeIterator it = ((org.apache.jena.ontology.OntModel) factCore.model).getIndividual(coreModelUri)
                            .listPropertyValues(((org.apache.jena.ontology.OntModel) factCore.model).getObjectProperty(coreModelUri2));
                    // The first resource value is the result
                    while (it.hasNext()) {
                        org.apache.jena.rdf.model.RDFNode next = it.next();
                        if (next.isResource()) {
                            str3 = Vocabulary.getId(next.asResource().getURI());
                            break;
                        }
                    }
                }
                return str3;
            default:
                // In this mode subjectId carries the property id and propertyId the literal value,
                // as the log line shows.
                FactClientHub factClientHub2 = this.client;
                String str4 = this.subjectId;
                String str5 = this.propertyId;
                FactCom factCom2 = factClientHub2.core;
                factCom2.getClass();
                SceneUtils.queryMetisValue("FactClientCoreImpl", CryptoHelper.concatFour("listSubjectByDataTypeProperty p_id:", str4, "  o:", str5));
                return factCom2.listSubjects(str4, ((org.apache.jena.ontology.OntModel) factCom2.model).createTypedLiteral(str5));
        }
    }
}
