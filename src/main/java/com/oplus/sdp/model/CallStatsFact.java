package com.oplus.sdp.model;

import com.oplus.sdp.dao2.CallStatsDao;
import com.oplus.sdp.fact.HostDeviceFact;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that CallStatsDao writes to and reads from its ontology individual.
 */
public class CallStatsFact extends HostDeviceFact {
    public Integer hasCallInNum;
    public Integer hasCallNum;
    public Integer hasMissCallNum;

    @Override
    public BaseFactDao getDao() {
        return new CallStatsDao();
    }
}
