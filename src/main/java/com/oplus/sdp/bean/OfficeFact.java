package com.oplus.sdp.bean;

import com.oplus.sdp.dao2.OfficeDao;
import com.oplus.sdp.fact.LocationFact;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that OfficeDao writes to and reads from its ontology individual.
 */
public class OfficeFact extends LocationFact {
    @Override
    public BaseFactDao getDao() {
        return new OfficeDao();
    }
}
