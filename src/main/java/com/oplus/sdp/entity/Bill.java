package com.oplus.sdp.entity;

import com.oplus.sdp.dao2.BillDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.model.BooleanValue;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that BillDao writes to and reads from its ontology individual.
 */
public class Bill extends DataObject {
    public Integer daysOfLastMonth;
    public Long endTimestamp;
    public BooleanValue showBill;
    public Integer tracksCount;

    @Override
    public BaseFactDao getDao() {
        return new BillDao();
    }
}
