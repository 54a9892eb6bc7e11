package com.oplus.sdp.model;

import com.oplus.sdp.dao2.GenericParamDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact holding one value and, as text, the parameters that came with it.
 */
public class DeviceEvent<V> extends DataObject {

    public V value;

    public String params;

    public DeviceEvent() {
    }

    public DeviceEvent(V value) {
        this.value = value;
    }

    public DeviceEvent(V value, String params) {
        this.value = value;
        this.params = params;
    }

    @Override
    public BaseFactDao getDao() {
        return new GenericParamDao();
    }
}
