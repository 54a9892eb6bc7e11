/*
 * Lists the ids of subjects whose datatype property holds a given double, using the hub's fact
 * client model directly. The work runs as a Callable, so the result comes back through a Future.
 * It resolves the property URI, confirms the property exists, builds a typed double literal and
 * collects the id of each matching subject.
 */
package com.oplus.sdp.fact;

import com.oplus.metis.v2.common.Vocabulary;
import com.oplus.metis.v2.fact.FactClientImpl;
import com.oplus.sdp.crypto.Logger2;
import org.apache.jena.ontology.DatatypeProperty;
import org.apache.jena.ontology.OntModel;
import org.apache.jena.rdf.model.Literal;
import org.apache.jena.rdf.model.ResIterator;

import java.util.HashSet;
import java.util.concurrent.Callable;

public final class ListSubjectsByDoubleTask implements Callable {
    public final FactClientHub setRolesAdded;
    public final double request;
    public final String callback;

    public ListSubjectsByDoubleTask(FactClientHub factClientHub, String propertyId, double value) {
        this.setRolesAdded = factClientHub;
        this.callback = propertyId;
        this.request = value;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        FactClientHub factClientHub = this.setRolesAdded;
        String propertyId = this.callback;
        double value = this.request;
        FactClientImpl factClientImpl = factClientHub.factClient;
        Logger2.d("FactClientImpl", "listSubjectByDataTypeProperty p_id:" + propertyId + "  double o:" + value);
        HashSet hashSet = new HashSet();
        // getSubModelUri turns the bare property id into the full URI that is checked and looked
        // up next.
        String propertyUri = factClientImpl.getSubModelUri(propertyId);
        // For an unknown property no literal is built and an empty set is returned.
        if (factClientImpl.hasDatatypeProperty(propertyUri)) {
            DatatypeProperty property = ((OntModel) factClientImpl.model).getDatatypeProperty(propertyUri);
            Literal literal = ((OntModel) factClientImpl.model).createTypedLiteral(value);
            // When the literal is null, the method only logs a warning and still returns the empty
            // set.
            if (literal == null) {
                Logger2.w("FactClientImpl", "object is null!");
            } else {
                ResIterator subjects = ((OntModel) factClientImpl.model).listSubjectsWithProperty(property, literal);
                while (subjects.hasNext()) {
                    // Matching subject URIs are reduced to ids by Vocabulary.getId, and the set
                    // drops repeats.
                    hashSet.add(Vocabulary.getId(subjects.nextResource().getURI()));
                }
            }
        }
        // The result is typed as Object, but the caller always receives a HashSet of ids, empty
        // when nothing matches.
        return hashSet;
    }
}
