/*
 * Stores a BluetoothState on an ontology individual and reads it back: two BooleanValue object
 * properties for the on and connected flags and one data property for the address. The add, get
 * and update methods all run the superclass step first, then handle these three properties, and
 * return true.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.entity.BluetoothState;
import com.oplus.sdp.model.BooleanValue;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.OntologyUtils;

public final class BluetoothDao extends BaseDao {
    @Override
    public final boolean addProperty(Individual individual, DataObject dataObject) {
        super.addProperty(individual, dataObject);
        BluetoothState bluetoothState = (BluetoothState) dataObject;
        OntologyUtils.addObjectTypeObject(individual, "isBtConnected", bluetoothState.btConnected);
        OntologyUtils.addObjectTypeObject(individual, "isBtOn", bluetoothState.btOn);
        OntologyUtils.addDataTypeObject(individual, "bTAddress", bluetoothState.btAddress);
        return true;
    }

    @Override
    public final boolean getFact(Individual individual, DataObject dataObject) {
        super.getFact(individual, dataObject);
        BluetoothState bluetoothState = (BluetoothState) dataObject;
        // getFact fills the passed object in place rather than returning a new one; the read order
        // differs from addProperty, but each property is looked up by name, so the order has no
        // effect.
        bluetoothState.btOn = (BooleanValue) OntologyUtils.getObjectTypeObject(individual, "isBtOn");
        bluetoothState.btConnected = (BooleanValue) OntologyUtils.getObjectTypeObject(individual, "isBtConnected");
        bluetoothState.btAddress = OntologyUtils.getStringDataTypeObject(individual, "bTAddress");
        return true;
    }

    @Override
    public final boolean updateFact(Individual individual, DataObject dataObject) {
        super.updateFact(individual, dataObject);
        BluetoothState bluetoothState = (BluetoothState) dataObject;
        OntologyUtils.updateObjectTypeObject(individual, "isBtConnected", bluetoothState.btConnected);
        OntologyUtils.updateObjectTypeObject(individual, "isBtOn", bluetoothState.btOn);
        OntologyUtils.updateDataTypeObject(individual, "bTAddress", bluetoothState.btAddress);
        return true;
    }
}
