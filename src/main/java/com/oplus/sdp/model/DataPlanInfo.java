package com.oplus.sdp.model;

import com.oplus.sdp.dao2.DataPlanFact;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

import java.util.List;

/**
 * A fact that DataPlanFact writes to and reads from its ontology individual.
 */
public class DataPlanInfo extends DataObject {
    public String countryCode;
    public DataPlanEvent dataPlanEvent;
    public List<DataPlanOrder> enabledOrders;
    public Boolean freeDataPlanEvent;
    public List<DataPlanOrder> notEnabledOrders;
    public String outboundCountryCode;
    public String recommendDataPlan;

    @Override
    public BaseFactDao getDao() {
        return new DataPlanFact();
    }
}
