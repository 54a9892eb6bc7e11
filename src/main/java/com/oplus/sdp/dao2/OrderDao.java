/*
 * Maps an order fact onto an ontology individual as four data properties: a long timestamp, a
 * string order number, an int order state and a string provider. Add, read and update each cast
 * the fact to OrderFact and run BaseFactDao's version first. They then handle these four fields.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.model.OrderFact;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

public final class OrderDao extends BaseFactDao {
  @Override
  public boolean addProperty(Individual individual, DataObject fact) {
    OrderFact orderFact = (OrderFact) fact;
    super.addProperty(individual, fact);
    OntologyUtils.addDataTypeObject(individual, "timeStamp", orderFact.timeStamp);
    OntologyUtils.addDataTypeObject(individual, "orderNumber", orderFact.orderNumber);
    OntologyUtils.addDataTypeObject(individual, "orderState", orderFact.orderState);
    OntologyUtils.addDataTypeObject(individual, "provider", orderFact.provider);
    return true;
  }

  @Override
  public boolean getFact(Individual individual, DataObject fact) {
    OrderFact orderFact = (OrderFact) fact;
    super.getFact(individual, fact);
    // The getter used for each property fixes its Java type, so changing a field's type in
    // OrderFact needs the matching getter here.
    orderFact.timeStamp = OntologyUtils.getLongDataTypeObject(individual, "timeStamp");
    orderFact.orderNumber = OntologyUtils.getStringDataTypeObject(individual, "orderNumber");
    orderFact.orderState = OntologyUtils.getIntDataTypeObject(individual, "orderState");
    orderFact.provider = OntologyUtils.getStringDataTypeObject(individual, "provider");
    return true;
  }

  @Override
  public boolean updateFact(Individual individual, DataObject fact) {
    OrderFact orderFact = (OrderFact) fact;
    super.updateFact(individual, fact);
    // Update overwrites all four properties from the fact, so fields left unset on the fact are
    // written as well.
    OntologyUtils.updateDataTypeObject(individual, "timeStamp", orderFact.timeStamp);
    OntologyUtils.updateDataTypeObject(individual, "orderNumber", orderFact.orderNumber);
    OntologyUtils.updateDataTypeObject(individual, "orderState", orderFact.orderState);
    OntologyUtils.updateDataTypeObject(individual, "provider", orderFact.provider);
    return true;
  }
}
