package com.oplus.sdp.bean;

import com.oplus.sdp.dao2.ExpressOrderDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that ExpressOrderDao writes to and reads from its ontology individual.
 */
public class ExpressOrderFact extends DataObject {
    public CoordinatesFact coordinates;
    public String expressParam;
    public String orderNumber;
    public Integer orderState;
    public Long timeStamp;

    @Override
    public BaseFactDao getDao() {
        return new ExpressOrderDao();
    }

    /** The class ExpressOrderDao.listExpressOrders reads. */
    @Override
    public String getOntologyClassName() {
        return "ExpressOrder";
    }

    /** One individual per order number, so a new state of an order replaces the old one. */
    @Override
    public String getKey() {
        return orderNumber;
    }
}
