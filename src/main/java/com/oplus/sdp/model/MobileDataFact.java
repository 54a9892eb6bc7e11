package com.oplus.sdp.model;

import com.oplus.sdp.dao2.MobileDataMapper;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that MobileDataMapper writes to and reads from its ontology individual.
 */
public class MobileDataFact extends DataObject {
    public BooleanValue isMobileDataOn;

    @Override
    public BaseFactDao getDao() {
        return new MobileDataMapper();
    }
}
