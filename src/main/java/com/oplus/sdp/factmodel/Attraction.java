package com.oplus.sdp.factmodel;

import com.oplus.sdp.dao2.AttractionDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A scenic attraction as the ontology holds it under its POI id: its description and whether it is
 * flagged for the scenic order.
 */
public class Attraction extends DataObject {
    public String info;
    public Boolean flag;

    @Override
    public BaseFactDao getDao() {
        return new AttractionDao();
    }
}
