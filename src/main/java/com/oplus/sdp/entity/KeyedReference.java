package com.oplus.sdp.entity;

import com.oplus.sdp.dao2.MovieOrderDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.fact.TimeSpan;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that MovieOrderDao writes to and reads from its ontology individual.
 */
public class KeyedReference extends DataObject {
    public String fluidCloud;
    public String launcher;
    public Integer orderState;
    public String serviceId;
    public String serviceInstanceId;
    public String serviceProvider;
    public TimeSpan time;

    @Override
    public BaseFactDao getDao() {
        return new MovieOrderDao();
    }
}
