package com.oplus.sdp.model;

import com.oplus.metis.v2.fact.core.dao.DataWithStampDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A value with the time it was stamped, such as whether Wi-Fi is on; stored as a DataWithStamp
 * individual under "hasValue" and "timeStamp".
 */
public class BooleanValue<T> extends DataObject {

    public T value;

    public Long timeStamp;

    public BooleanValue() {
    }

    public BooleanValue(T value, Long timeStamp) {
        this.value = value;
        this.timeStamp = timeStamp;
    }

    @Override
    public BaseFactDao getDao() {
        return new DataWithStampDao<T>();
    }

    @Override
    public String getOntologyClassName() {
        return "DataWithStamp";
    }
}
