package com.oplus.sdp.fact;

import com.oplus.sdp.dao2.RecordDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that RecordDao writes to and reads from its ontology individual.
 */
public class RecordFact extends DataObject {
    public String instanceId;
    public Integer recordState;
    public Long timeStamp;

    @Override
    public BaseFactDao getDao() {
        return new RecordDao();
    }
}
