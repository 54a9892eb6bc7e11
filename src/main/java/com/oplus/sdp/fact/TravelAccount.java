package com.oplus.sdp.fact;

import com.oplus.sdp.dao2.TravelAccountFact;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that TravelAccountFact writes to and reads from its ontology individual.
 */
public class TravelAccount extends DataObject {
    public String auid;
    public String duid;
    public String openId;

    @Override
    public BaseFactDao getDao() {
        return new TravelAccountFact();
    }
}
