/*
 * Stores Bluetooth device states as hasBtDeviceState links on the HostDevice individual instead of
 * on an individual of its own.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.model.BtDeviceFact;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

public final class BtDeviceMapper extends BaseFactDao {
    /**
     * The name argument is ignored, so update, get and add all act on the single HostDevice
     * individual.
     */
    @Override
    public final Individual getIndividualByName(String individualName) {
        return OntologyUtils.getIndividualByIndividualName("HostDevice");
    }

    @Override
    public final boolean updateFact(Individual individual, DataObject dataObject) {
        super.updateFact(individual, dataObject);
        OntologyUtils.updateObjectTypeObject(individual, "hasBtDeviceState", ((BtDeviceFact) dataObject).hasBtDeviceState);
        return true;
    }

    @Override
    public final boolean getFact(Individual individual, DataObject dataObject) {
        // After the base class fills its own fields, every hasBtDeviceState value is read back as
        // a list.
        super.getFact(individual, dataObject);
        ((BtDeviceFact) dataObject).hasBtDeviceState = OntologyUtils.listObjectTypeObject(individual, "hasBtDeviceState");
        return true;
    }

    @Override
    public final boolean addProperty(Individual individual, DataObject dataObject) {
        super.addProperty(individual, dataObject);
        OntologyUtils.addObjectTypeObject(individual, "hasBtDeviceState", ((BtDeviceFact) dataObject).hasBtDeviceState);
        return true;
    }
}
