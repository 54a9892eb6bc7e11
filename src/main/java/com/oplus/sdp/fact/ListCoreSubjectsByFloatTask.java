package com.oplus.sdp.fact;

import com.oplus.sdp.crypto.Logger2;
import org.apache.jena.ontology.OntModel;

import java.util.concurrent.Callable;

/**
 * Finds the subjects whose property callback holds the float request. The float literal is built
 * from the core's model and the lookup is left to the core.
 */
public final class ListCoreSubjectsByFloatTask implements Callable {
    public final FactClientHub setRolesAdded;
    public final float request;
    public final String callback;

    public ListCoreSubjectsByFloatTask(FactClientHub factClientHub, String propertyId, float value) {
        this.setRolesAdded = factClientHub;
        this.callback = propertyId;
        this.request = value;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        FactClientHub factClientHub = this.setRolesAdded;
        String propertyId = this.callback;
        float value = this.request;
        FactClientCoreImpl factClientCoreImpl = factClientHub.core;
        Logger2.d("FactClientCoreImpl", "listSubjectByDataTypeProperty p_id:" + propertyId + "  o:" + value);
        // client must be an IModel, otherwise this cast throws.
        return factClientCoreImpl.listSubjects(propertyId, ((OntModel) factClientCoreImpl.model).createTypedLiteral(value));
    }
}
