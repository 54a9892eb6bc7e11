package com.oplus.sdp.fact;

import com.oplus.sdp.dao2.SatelliteDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that SatelliteDao writes to and reads from its ontology individual.
 */
public class SatelliteFact extends DataObject {
    public Boolean satelliteEnable;
    public Boolean supportSatellite;

    @Override
    public BaseFactDao getDao() {
        return new SatelliteDao();
    }
}
