package com.oplus.sdp.model;

import com.oplus.sdp.dao2.TravelServiceFact;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

import java.util.List;

/**
 * A fact that TravelServiceFact writes to and reads from its ontology individual.
 */
public class TravelServiceData extends DataObject {
    public List<DataObject> orders;
    public List<DataObject> scenicOrders;

    @Override
    public BaseFactDao getDao() {
        return new TravelServiceFact();
    }
}
