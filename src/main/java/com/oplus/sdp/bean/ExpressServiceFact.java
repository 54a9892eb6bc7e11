package com.oplus.sdp.bean;

import com.oplus.sdp.dao2.ExpressServiceDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

import java.util.List;

/**
 * A fact that ExpressServiceDao writes to and reads from its ontology individual.
 */
public class ExpressServiceFact extends DataObject {
    public Integer expressEvent;
    public List<DataObject> expressOrders;
    public String expressParam;
    public String orderNumber;
    public Integer orderState;
    public Long timeStamp;

    @Override
    public BaseFactDao getDao() {
        return new ExpressServiceDao();
    }
}
