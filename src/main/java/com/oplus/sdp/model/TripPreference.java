package com.oplus.sdp.model;

import com.oplus.sdp.dao2.TripPreferenceDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that TripPreferenceDao writes to and reads from its ontology individual.
 */
public class TripPreference extends DataObject {
    public Long normalDuration;
    public Double tripDistance;
    public Integer tripMode;

    @Override
    public BaseFactDao getDao() {
        return new TripPreferenceDao();
    }
}
