package com.oplus.sdp.model;

import com.oplus.sdp.dao2.DataPlanOrderDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;


/**
 * One data plan order held as the object of the plan's enabled or not-enabled order property:
 * its order number, the whole order as JSON, when it expires and the traffic left.
 */
public class DataPlanOrder extends DataObject {
    public String orderNo;
    public String orderInfoJson;
    public Long expirationTimesTamp;
    public Integer remainTraffic;

    @Override
    public BaseFactDao getDao() {
        return new DataPlanOrderDao();
    }
}
