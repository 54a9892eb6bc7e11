package com.oplus.sdp.fact;

import com.oplus.sdp.dao2.MallFenceFact;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that MallFenceFact writes to and reads from its ontology individual.
 */
public class MallFenceInfo extends LocationFact {
    public Integer fenceType;
    public Boolean isJikeFence;

    @Override
    public BaseFactDao getDao() {
        return new MallFenceFact();
    }
}
