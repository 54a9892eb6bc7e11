package com.oplus.sdp.fact;

import com.oplus.sdp.crypto.Logger2;
import org.apache.jena.ontology.OntModel;

import java.util.concurrent.Callable;

/**
 * Finds the subjects whose property propertyId holds the float value. The float literal is built
 * from the core's model and the lookup is left to the core.
 */
public final class ListCoreSubjectsByFloatTask implements Callable {
    public final FactClientHub client;
    public final float value;
    public final String propertyId;

    public ListCoreSubjectsByFloatTask(FactClientHub factClientHub, String propertyId, float value) {
        this.client = factClientHub;
        this.propertyId = propertyId;
        this.value = value;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        FactClientHub factClientHub = this.client;
        String propertyId = this.propertyId;
        float value = this.value;
        FactClientCoreImpl factClientCoreImpl = factClientHub.core;
        Logger2.d("FactClientCoreImpl", "listSubjectByDataTypeProperty p_id:" + propertyId + "  o:" + value);
        // client must be an IModel, otherwise this cast throws.
        return factClientCoreImpl.listSubjects(propertyId, ((OntModel) factClientCoreImpl.model).createTypedLiteral(value));
    }
}
