package com.oplus.sdp.fact;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.model.TimedValue;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

import org.apache.jena.ontology.Individual;

/**
 * A Bluetooth device as the collectors report it: its address and whether it is connected, with
 * the time the connection state was seen.
 */
public class BluetoothState extends DataObject {

    public String address;

    public TimedValue<Boolean> state;

    @Override
    public BaseFactDao getDao() {
        return new BluetoothStateDao();
    }

    /**
     * Stores the address under "bTAddress" and the connection state under "isBtConnected".
     */
    public static final class BluetoothStateDao extends BaseFactDao {
        @Override
        public boolean addProperty(Individual individual, DataObject fact) {
            BluetoothState bluetoothState = (BluetoothState) fact;
            OntologyUtils.addDataTypeObject(individual, "bTAddress", bluetoothState.address);
            OntologyUtils.addObjectTypeObject(individual, "isBtConnected", bluetoothState.state);
            return true;
        }

        @Override
        public boolean getFact(Individual individual, DataObject fact) {
            BluetoothState bluetoothState = (BluetoothState) fact;
            bluetoothState.address = OntologyUtils.getStringDataTypeObject(individual, "bTAddress");
            bluetoothState.state = (TimedValue<Boolean>) OntologyUtils.getObjectTypeObject(individual, "isBtConnected");
            return true;
        }

        @Override
        public boolean updateFact(Individual individual, DataObject fact) {
            BluetoothState bluetoothState = (BluetoothState) fact;
            OntologyUtils.updateDataTypeObject(individual, "bTAddress", bluetoothState.address);
            OntologyUtils.updateObjectTypeObject(individual, "isBtConnected", bluetoothState.state);
            return true;
        }
    }
}
