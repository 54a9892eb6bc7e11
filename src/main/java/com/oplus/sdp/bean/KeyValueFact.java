package com.oplus.sdp.bean;

import com.oplus.sdp.dao2.KeyValueDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that KeyValueDao writes to and reads from its ontology individual.
 */
public class KeyValueFact extends DataObject {
    public String keyId;
    public Integer valueId;

    @Override
    public BaseFactDao getDao() {
        return new KeyValueDao();
    }
}
