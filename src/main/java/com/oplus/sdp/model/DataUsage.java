package com.oplus.sdp.model;

import com.oplus.sdp.dao2.DataUsageDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * The mobile data used this month and last month, as the traffic manager reports it; linked to
 * the host device under "hasDataUsage".
 */
public class DataUsage extends DataObject {

    public int curDataUsage;

    public int lastMonthDataUsage;

    @Override
    public BaseFactDao getDao() {
        return new DataUsageDao();
    }
}
