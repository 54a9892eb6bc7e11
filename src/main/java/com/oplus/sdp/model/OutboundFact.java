package com.oplus.sdp.model;

import com.oplus.sdp.dao2.OutboundServicesDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

import java.util.List;

/**
 * A fact that OutboundServicesDao writes to and reads from its ontology individual.
 */
public class OutboundFact extends DataObject {
    public String countryCode;
    public DataPlanService curCountryDataPlanService;
    public List<DataPlanService> desCountryDataPlanService;
    public String hasAppRecUrl;
    public List<DataObject> hasRecommendData;
    public String outboundCountryCode;

    @Override
    public BaseFactDao getDao() {
        return new OutboundServicesDao();
    }
}
