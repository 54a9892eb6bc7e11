package com.oplus.sdp.model;

import com.oplus.sdp.dao2.BtDeviceMapper;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

import java.util.List;

/**
 * A fact that BtDeviceMapper writes to and reads from its ontology individual.
 */
public class BtDeviceFact extends DataObject {
    public List<DataObject> hasBtDeviceState;

    @Override
    public BaseFactDao getDao() {
        return new BtDeviceMapper();
    }
}
