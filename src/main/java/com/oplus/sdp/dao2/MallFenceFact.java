/*
 * Extends DefaultDao's fact mapping with a mall fence's boolean isJikeFence flag and integer
 * fenceType. Each of the three mapping methods runs the superclass step before writing or reading
 * these two properties, so the superclass fields are handled first.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.fact.MallFenceInfo;
import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.OntologyUtils;

public final class MallFenceFact extends DefaultDao {
    @Override
    public final boolean addProperty(Individual individual, DataObject dataObject) {
        // Casting before the super call means a wrong argument type fails before any property is
        // written.
        MallFenceInfo fence = (MallFenceInfo) dataObject;
        super.addProperty(individual, fence);
        OntologyUtils.addDataTypeObject(individual, "isJikeFence", fence.isJikeFence);
        OntologyUtils.addDataTypeObject(individual, "fenceType", fence.fenceType);
        return true;
    }

    @Override
    public final boolean getFact(Individual individual, DataObject dataObject) {
        MallFenceInfo fence = (MallFenceInfo) dataObject;
        super.getFact(individual, fence);
        fence.isJikeFence = OntologyUtils.getBooleanDataTypeObject(individual, "isJikeFence");
        // fenceType comes back through the int getter, so it must stay an int field.
        fence.fenceType = OntologyUtils.getIntDataTypeObject(individual, "fenceType");
        return true;
    }

    @Override
    public final Individual getIndividual(DataObject dataObject) {
        // Delegates unchanged but, being final, stops further overrides.
        return super.getIndividual(dataObject);
    }

    @Override
    public final boolean updateFact(Individual individual, DataObject dataObject) {
        MallFenceInfo fence = (MallFenceInfo) dataObject;
        super.updateFact(individual, fence);
        OntologyUtils.updateDataTypeObject(individual, "isJikeFence", fence.isJikeFence);
        OntologyUtils.updateDataTypeObject(individual, "fenceType", fence.fenceType);

        return true;
    }

    @Override
    public final String fireStatisticsId() {
        return "mall_dao";
    }
}
