/*
 * Stores a DeviceEvent's value and params on an ontology individual and reads them back, after the
 * base fact properties. The cast to DeviceEvent in each method means any other DataObject subtype
 * fails with a ClassCastException. The type parameter T is not referenced in the methods.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.model.DeviceEvent;
import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

public final class GenericParamDao<T> extends BaseFactDao {
    @Override
    public boolean addProperty(final Individual individual, final DataObject objWithData) {
        // The cast runs before the base class step, so a wrong object type fails before anything
        // is written.
        final DeviceEvent orderMetisInfo = (DeviceEvent) objWithData;
        super.addProperty(individual, objWithData);
        OntologyUtils.addDataTypeObject(individual, "hasValue", orderMetisInfo.value);
        OntologyUtils.addDataTypeObject(individual, "params", orderMetisInfo.params);
        return true;
    }

    @Override
    public boolean getFact(final Individual individual, final DataObject objWithData) {
        final DeviceEvent orderMetisInfo = (DeviceEvent) objWithData;
        super.getFact(individual, objWithData);
        // hasValue is read with the generic object getter, so the value comes back as whatever
        // object type was stored, and callers must cast it themselves.
        orderMetisInfo.value = OntologyUtils.getObjectDataTypeObject(individual, "hasValue");
        orderMetisInfo.params = OntologyUtils.getStringDataTypeObject(individual, "params");
        return true;
    }

    @Override
    public boolean updateFact(final Individual individual, final DataObject objWithData) {
        final DeviceEvent orderMetisInfo = (DeviceEvent) objWithData;
        super.updateFact(individual, objWithData);
        OntologyUtils.updateDataTypeObject(individual, "hasValue", orderMetisInfo.value);
        OntologyUtils.updateDataTypeObject(individual, "params", orderMetisInfo.params);
        return true;
    }
}
