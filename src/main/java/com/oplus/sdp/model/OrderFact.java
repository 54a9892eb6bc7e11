package com.oplus.sdp.model;

import com.oplus.sdp.dao2.OrderDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that OrderDao writes to and reads from its ontology individual.
 */
public class OrderFact extends DataObject {
    public String orderNumber;
    public Integer orderState;
    public String provider;
    public Long timeStamp;

    @Override
    public BaseFactDao getDao() {
        return new OrderDao();
    }
}
