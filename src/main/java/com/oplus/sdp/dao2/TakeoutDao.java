/*
 * Maps a takeout fact onto the single individual named TakeoutServicesIndividual. It stores a list
 * of linked order objects plus data properties for two boolean flags, two recommendation strings
 * and an order end timestamp. The individual is looked up once when the DAO is constructed and is
 * returned for every fact. Add, read and update each cast to TakeoutFact, call BaseFactDao's
 * version first and then handle the six properties.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.model.TakeoutFact;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;
import java.util.List;

public final class TakeoutDao extends BaseFactDao {

  /**
   * Set once per instance when the DAO is constructed; later calls reuse this reference rather
   * than looking the name up again.
   */
  public Individual takeoutIndividual = OntologyUtils.getIndividualByIndividualName("TakeoutServicesIndividual");

  @Override
  public Individual getIndividual(DataObject fact) {
    // Ignores the fact and returns the cached individual.
    return takeoutIndividual;
  }

  @Override
  public boolean addProperty(Individual individual, DataObject fact) {
    TakeoutFact takeoutFact = (TakeoutFact) fact;
    super.addProperty(individual, fact);
    OntologyUtils.addObjectTypeObject(individual, "hasTakeoutOrder", takeoutFact.hasTakeoutOrder);
    OntologyUtils.addDataTypeObject(individual, "isMeituanLover", takeoutFact.isMeituanLover);
    OntologyUtils.addDataTypeObject(individual, "isRecommended", takeoutFact.isRecommended);
    OntologyUtils.addDataTypeObject(individual, "recommendData", takeoutFact.recommendData);
    OntologyUtils.addDataTypeObject(individual, "recommendShopData", takeoutFact.recommendShopData);
    OntologyUtils.addDataTypeObject(individual, "orderEndTimestamp", takeoutFact.orderEndTimestamp);
    return true;
  }

  @Override
  public boolean getFact(Individual individual, DataObject fact) {
    TakeoutFact takeoutFact = (TakeoutFact) fact;
    super.getFact(individual, fact);
    // Orders come back as the list of linked objects and are assigned as returned, without casting
    // the entries.
    List<DataObject> takeoutOrders = OntologyUtils.listObjectTypeObject(individual, "hasTakeoutOrder");
    takeoutFact.hasTakeoutOrder = takeoutOrders;
    // Flags are read as booleans, the two recommendation fields as strings and the end timestamp
    // as a long; add and update write the same six names.
    boolean isMeituanLover = OntologyUtils.getBooleanDataTypeObject(individual, "isMeituanLover");
    takeoutFact.isMeituanLover = isMeituanLover;
    boolean isRecommended = OntologyUtils.getBooleanDataTypeObject(individual, "isRecommended");
    takeoutFact.isRecommended = isRecommended;
    String recommendData = OntologyUtils.getStringDataTypeObject(individual, "recommendData");
    takeoutFact.recommendData = recommendData;
    String recommendShopData = OntologyUtils.getStringDataTypeObject(individual, "recommendShopData");
    takeoutFact.recommendShopData = recommendShopData;
    long orderEndTimestamp = OntologyUtils.getLongDataTypeObject(individual, "orderEndTimestamp");
    takeoutFact.orderEndTimestamp = orderEndTimestamp;
    return true;
  }

  @Override
  public boolean updateFact(Individual individual, DataObject fact) {
    TakeoutFact takeoutFact = (TakeoutFact) fact;
    super.updateFact(individual, fact);
    OntologyUtils.updateObjectTypeObject(individual, "hasTakeoutOrder", takeoutFact.hasTakeoutOrder);
    OntologyUtils.updateDataTypeObject(individual, "isMeituanLover", takeoutFact.isMeituanLover);
    OntologyUtils.updateDataTypeObject(individual, "isRecommended", takeoutFact.isRecommended);
    OntologyUtils.updateDataTypeObject(individual, "recommendData", takeoutFact.recommendData);
    OntologyUtils.updateDataTypeObject(individual, "recommendShopData", takeoutFact.recommendShopData);
    OntologyUtils.updateDataTypeObject(individual, "orderEndTimestamp", takeoutFact.orderEndTimestamp);
    return true;
  }

  @Override
  public String fireStatisticsId(){
    // Statistics identifier reported for this DAO.
    return "takeout_service_dao";
  }

}
