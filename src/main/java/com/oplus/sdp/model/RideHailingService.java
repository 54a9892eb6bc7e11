package com.oplus.sdp.model;

import com.oplus.sdp.dao2.RideHailingServiceDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

import java.util.List;

/**
 * A fact that RideHailingServiceDao writes to and reads from its ontology individual.
 */
public class RideHailingService extends DataObject {
    public List<DataObject> rideHailingOrders;
    public String serviceProvider;
    public Integer trafficCondition;
    public Long waitingDuration;
    public Integer waitingList;

    @Override
    public BaseFactDao getDao() {
        return new RideHailingServiceDao();
    }
}
