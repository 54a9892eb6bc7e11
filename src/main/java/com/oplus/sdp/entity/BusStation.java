package com.oplus.sdp.entity;

import com.oplus.sdp.dao2.BusStationDao;
import com.oplus.sdp.fact.LocationFact;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that BusStationDao writes to and reads from its ontology individual.
 */
public class BusStation extends LocationFact {
    @Override
    public BaseFactDao getDao() {
        return new BusStationDao();
    }
}
