/*
 * Maps an outbound-travel fact onto an ontology individual. It uses three string data properties
 * for the country codes and an app recommendation URL, one data-plan link for the current country,
 * a list of data plans for the destination and a list of recommendation objects. Add, read and
 * update each cast to OutboundFact, call BaseFactDao's version first and then handle the six
 * properties under shared names. A helper fetches the fixed individual named
 * OutboundServicesIndividual.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.model.DataPlanService;
import com.oplus.sdp.model.OutboundFact;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;
import java.util.ArrayList;
import java.util.List;

public final class OutboundServicesDao extends BaseFactDao {
  public final Individual getOutboundIndividual() {
    // Looks the individual up by its fixed name only; this class never creates that individual
    // itself.
    return OntologyUtils.getIndividualByIndividualName("OutboundServicesIndividual");
  }

  @Override
  public boolean addProperty(Individual individual, DataObject fact) {
    OutboundFact outboundFact = (OutboundFact) fact;
    super.addProperty(individual, fact);
    OntologyUtils.addDataTypeObject(individual, "countryCode", outboundFact.countryCode);
    OntologyUtils.addDataTypeObject(individual, "outboundCountryCode", outboundFact.outboundCountryCode);
    OntologyUtils.addDataTypeObject(individual, "hasAppRecUrl", outboundFact.hasAppRecUrl);
    OntologyUtils.addObjectTypeObject(individual, "curCountryDataPlanService", outboundFact.curCountryDataPlanService);
    List<DataPlanService> desCountryDataPlanService = outboundFact.desCountryDataPlanService;
    OntologyUtils.addObjectTypeObject(individual, "desCountryDataPlanService", desCountryDataPlanService);
    OntologyUtils.addObjectTypeObject(individual, "hasRecommendData", outboundFact.hasRecommendData);
    return true;
  }

  @Override
  public boolean getFact(Individual individual, DataObject newFact) {
    OutboundFact outboundFact = (OutboundFact) newFact;
    super.getFact(individual, newFact);
    outboundFact.countryCode = OntologyUtils.getStringDataTypeObject(individual, "countryCode");
    outboundFact.outboundCountryCode = OntologyUtils.getStringDataTypeObject(individual, "outboundCountryCode");
    outboundFact.hasAppRecUrl = OntologyUtils.getStringDataTypeObject(individual, "hasAppRecUrl");
    // A single linked object is read and cast to DataPlanService, so a stored object of another
    // type throws ClassCastException.
    DataObject curEarliestData = OntologyUtils.getObjectTypeObject(individual, "curCountryDataPlanService");
    outboundFact.curCountryDataPlanService = (DataPlanService) curEarliestData;
    List<DataPlanService> earliestDataPlanServiceList = new ArrayList<>();
    // A null list from the lookup is treated as empty, so desCountryDataPlanService is never null
    // after a read. Each entry is cast to DataPlanService, so an entry of another type stops the
    // read with ClassCastException.
    List<DataObject> planServiceList = OntologyUtils.listObjectTypeObject(individual, "desCountryDataPlanService");
    if (planServiceList != null) {
      for (DataObject service : planServiceList) {
        earliestDataPlanServiceList.add((DataPlanService) service);
      }
    }
    outboundFact.desCountryDataPlanService = earliestDataPlanServiceList;
    // Unlike the destination plans, this list is stored as returned, with no null check or
    // conversion.
    outboundFact.hasRecommendData = OntologyUtils.listObjectTypeObject(individual, "hasRecommendData");
    return true;
  }

  @Override
  public boolean updateFact(Individual individual, DataObject fact) {
    OutboundFact outboundFact = (OutboundFact) fact;
    super.updateFact(individual, fact);
    // Update writes all six properties in the same order as addProperty.
    OntologyUtils.updateDataTypeObject(individual, "countryCode", outboundFact.countryCode);
    OntologyUtils.updateDataTypeObject(individual, "outboundCountryCode", outboundFact.outboundCountryCode);
    OntologyUtils.updateDataTypeObject(individual, "hasAppRecUrl", outboundFact.hasAppRecUrl);
    OntologyUtils.updateObjectTypeObject(individual, "curCountryDataPlanService", outboundFact.curCountryDataPlanService);
    OntologyUtils.updateObjectTypeObject(individual, "desCountryDataPlanService", outboundFact.desCountryDataPlanService);
    OntologyUtils.updateObjectTypeObject(individual, "hasRecommendData", outboundFact.hasRecommendData);
    return true;
  }
}
