package com.oplus.sdp.model;

import com.oplus.sdp.dao2.ServiceOrderDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that ServiceOrderDao writes to and reads from its ontology individual.
 */
public class RideHailingOrderHolder extends DataObject {
    public String orderNumber;
    public String serviceProvider;
    public Integer serviceState;
    public Long timeStamp;

    @Override
    public BaseFactDao getDao() {
        return new ServiceOrderDao();
    }
}
