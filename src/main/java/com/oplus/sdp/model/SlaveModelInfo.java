package com.oplus.sdp.model;

import com.oplus.sdp.dao2.SlaveModelDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that SlaveModelDao writes to and reads from its ontology individual.
 */
public class SlaveModelInfo extends DataObject {
    public Object hasValue;
    public String params;
    public Boolean slaveModelUse;

    @Override
    public BaseFactDao getDao() {
        return new SlaveModelDao();
    }
}
