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
}
