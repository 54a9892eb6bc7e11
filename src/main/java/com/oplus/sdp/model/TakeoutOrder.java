package com.oplus.sdp.model;

import com.oplus.sdp.dao2.TakeoutOrderDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * One takeout order (Meituan and others), linked to the takeout individual under
 * "hasTakeoutOrder": its id, when it was reported, its state and its provider.
 */
public class TakeoutOrder extends DataObject {

    public String orderId = "";

    public Long timestamp = 0L;

    public int state;

    public String provider = "";

    @Override
    public BaseFactDao getDao() {
        return new TakeoutOrderDao();
    }

    @Override
    public String toString() {
        return "TakeoutOrder{orderId=" + orderId + ", timestamp=" + timestamp + ", state=" + state + ", provider=" + provider + "}";
    }
}
