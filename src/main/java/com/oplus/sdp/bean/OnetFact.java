package com.oplus.sdp.bean;

import com.oplus.sdp.dao2.OnetDao;
import com.oplus.sdp.fact.AppUsageData;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that OnetDao writes to and reads from its ontology individual.
 */
public class OnetFact extends AppUsageData {
    public Long onetStartSearchTime;
    public Long onetEndSearchTime;
    public Integer onetSearchState;

    @Override
    public BaseFactDao getDao() {
        return new OnetDao();
    }
}
