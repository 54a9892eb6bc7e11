/*
 * Extends HostDeviceMapper with two screen-cast capability flags stored as boolean datatype
 * properties on the individual. Each method lets the parent class handle its own properties first
 * and then adds, reads or updates isSupportVideoRelay and isSupportMiraCast. Any DataObject that
 * is not a ScreenCastCapability fails at the cast before the parent step runs.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.model.ScreenCastCapability;
import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.OntologyUtils;

public final class ScreenCastCapabilityDao extends HostDeviceMapper {
    @Override
    public boolean addProperty(final Individual individual, final DataObject objWithData) {
        final ScreenCastCapability dataObjWithPerceptionCapability = (ScreenCastCapability) objWithData;
        // The parent step runs first, so whatever HostDeviceMapper writes is added before the two
        // capability flags.
        super.addProperty(individual, objWithData);
        OntologyUtils.addDataTypeObject(individual, "isSupportVideoRelay", dataObjWithPerceptionCapability.isSupportVideoRelay);
        OntologyUtils.addDataTypeObject(individual, "isSupportMiraCast", dataObjWithPerceptionCapability.isSupportMiraCast);
        return true;
    }

    @Override
    public boolean getFact(final Individual individual, final DataObject objWithData) {
        final ScreenCastCapability dataObjWithPerceptionCapability = (ScreenCastCapability) objWithData;
        super.getFact(individual, objWithData);
        // Both flags are read with the boolean getter, so they must be stored as booleans by
        // addProperty or updateFact.
        dataObjWithPerceptionCapability.isSupportVideoRelay = OntologyUtils.getBooleanDataTypeObject(individual, "isSupportVideoRelay");
        dataObjWithPerceptionCapability.isSupportMiraCast = OntologyUtils.getBooleanDataTypeObject(individual, "isSupportMiraCast");
        return true;
    }

    @Override
    public boolean updateFact(final Individual individual, final DataObject objWithData) {
        final ScreenCastCapability dataObjWithPerceptionCapability = (ScreenCastCapability) objWithData;
        super.updateFact(individual, objWithData);
        // Only these two keys are changed here, and any other properties are left to the parent's
        // updateFact.
        OntologyUtils.updateDataTypeObject(individual, "isSupportVideoRelay", dataObjWithPerceptionCapability.isSupportVideoRelay);
        OntologyUtils.updateDataTypeObject(individual, "isSupportMiraCast", dataObjWithPerceptionCapability.isSupportMiraCast);
        return true;
    }
}
