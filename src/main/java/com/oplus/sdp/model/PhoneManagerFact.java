package com.oplus.sdp.model;

import com.oplus.sdp.dao2.PhoneManagerDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that PhoneManagerDao writes to and reads from its ontology individual.
 */
public class PhoneManagerFact extends DataObject {
    public boolean showMemCleanCard;

    @Override
    public BaseFactDao getDao() {
        return new PhoneManagerDao();
    }
}
