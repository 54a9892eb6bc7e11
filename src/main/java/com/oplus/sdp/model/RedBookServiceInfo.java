package com.oplus.sdp.model;

import com.oplus.sdp.dao2.RedBookServiceDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that RedBookServiceDao writes to and reads from its ontology individual.
 */
public class RedBookServiceInfo extends DataObject {
    public Boolean invisibleTargetUser;

    @Override
    public BaseFactDao getDao() {
        return new RedBookServiceDao();
    }
}
