package com.oplus.sdp.model;

import com.oplus.sdp.dao2.TakeoutDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

import java.util.ArrayList;
import java.util.List;

/**
 * A fact that TakeoutDao writes to and reads from its ontology individual.
 */
public class TakeoutFact extends DataObject {
    /** The end time read when none is stored yet. */
    public static final long DEFAULT_END_TIMESTAMP = 0L;

    public List<DataObject> hasTakeoutOrder = new ArrayList<>();
    public boolean isMeituanLover;
    public boolean isRecommended;
    public Long orderEndTimestamp;
    public String recommendData;
    public String recommendShopData;

    @Override
    public BaseFactDao getDao() {
        return new TakeoutDao();
    }
}
