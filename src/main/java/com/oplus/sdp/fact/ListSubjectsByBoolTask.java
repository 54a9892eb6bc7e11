/*
 * Callable that asks the hub's core for the subjects whose given data property holds a boolean
 * value, and logs the query first. The boolean goes through createTypedLiteral(boolean) of the
 * core model, while the property id reaches listSubjects unconverted.
 */
package com.oplus.sdp.fact;

import com.oplus.sdp.log2.SceneUtils;

import java.util.concurrent.Callable;

public final class ListSubjectsByBoolTask implements Callable {
    public final FactClientHub client;
    public final String propertyId;
    public final boolean value;

    public ListSubjectsByBoolTask(FactClientHub factClientHub, String str, boolean z) {
        this.client = factClientHub;
        this.propertyId = str;
        this.value = z;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        FactClientHub factClientHub = this.client;
        String str = this.propertyId;
        boolean z = this.value;
        FactCom factCom = factClientHub.core;
        // Throws NullPointerException if the hub has no core.
        factCom.getClass();
        SceneUtils.queryMetisValue("FactClientCoreImpl", "listSubjectByDataTypeProperty p_id:" + str + "  o:" + z);
        return factCom.listSubjects(str, ((org.apache.jena.ontology.OntModel) factCom.model).createTypedLiteral(z));
    }
}
