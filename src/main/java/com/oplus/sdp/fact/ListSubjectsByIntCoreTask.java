/*
 * Callable that asks the hub's core for the subjects whose data property holds a given int, passed
 * as a typed literal created by the core model, while the property id reaches listSubjects
 * unconverted. ListSubjectsByIntTask is the counterpart that searches the metisClient model
 * instead.
 */
package com.oplus.sdp.fact;

import com.oplus.sdp.callback.FenceFormatter;
import com.oplus.sdp.log2.SceneUtils;

import java.util.concurrent.Callable;

public final class ListSubjectsByIntCoreTask implements Callable {
    public final FactClientHub client;
    public final String propertyId;
    public final int value;

    public ListSubjectsByIntCoreTask(FactClientHub factClientHub, String str, int i) {
        this.client = factClientHub;
        this.propertyId = str;
        this.value = i;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        FactClientHub factClientHub = this.client;
        String str = this.propertyId;
        int i = this.value;
        FactCom factCom = factClientHub.core;
        // Throws NullPointerException if the hub has no core, before logging.
        factCom.getClass();
        SceneUtils.queryMetisValue("FactClientCoreImpl", FenceFormatter.format("listSubjectByDataTypeProperty p_id:", str, "  o:", i));
        return factCom.listSubjects(str, ((org.apache.jena.ontology.OntModel) factCom.model).createTypedLiteral(i));
    }
}
