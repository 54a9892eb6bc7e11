package com.oplus.sdp.bean;

import com.oplus.sdp.dao2.ServiceInstanceDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that ServiceInstanceDao writes to and reads from its ontology individual.
 */
public class ServiceInstanceFact extends DataObject {
    public Long expirationTimeStamp;
    public String majorNum;
    public Integer minorNum;
    public String param;
    public String serviceInstanceId;
    public Integer serviceMaxClickTimes;
    public Integer serviceMaxExposureTimes;
    public Integer serviceMinLifeTime;
    public String serviceProvider;

    @Override
    public BaseFactDao getDao() {
        return new ServiceInstanceDao();
    }
}
