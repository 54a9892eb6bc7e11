package com.oplus.sdp.entity;

import com.oplus.sdp.dao2.BluetoothDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.model.BooleanValue;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that BluetoothDao writes to and reads from its ontology individual.
 */
public class BluetoothState extends DataObject {
    public String btAddress;
    public BooleanValue btConnected;
    public BooleanValue btOn;

    @Override
    public BaseFactDao getDao() {
        return new BluetoothDao();
    }
}
