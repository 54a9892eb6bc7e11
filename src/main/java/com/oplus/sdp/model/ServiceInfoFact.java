package com.oplus.sdp.model;

import com.oplus.sdp.dao2.ServiceInfoDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that ServiceInfoDao writes to and reads from its ontology individual.
 */
public class ServiceInfoFact extends DataObject {
    public String majorNum;
    public Integer minorNum;
    public String param;
    public String serviceProvider;

    @Override
    public BaseFactDao getDao() {
        return new ServiceInfoDao();
    }
}
