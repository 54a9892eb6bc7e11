package com.oplus.sdp.model;

import com.oplus.sdp.dao2.BreenoMapper;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that BreenoMapper writes to and reads from its ontology individual.
 */
public class BreenoFact extends DataObject {
    public Boolean isMorningBroadcastPlaying;
    public Boolean isMorningBroadcastSwitchOn;
    public BooleanValue userStatus;

    @Override
    public BaseFactDao getDao() {
        return new BreenoMapper();
    }
}
