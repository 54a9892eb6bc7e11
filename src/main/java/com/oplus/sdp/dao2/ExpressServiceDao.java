/*
 * Maintains one ontology individual named ExpressServiceIndividual that records the latest express
 * event and the express orders linked to it. getServiceIndividual and getIndividual both resolve
 * that fixed name, so reads and writes through this class target the same node whatever fact is
 * passed in. updateExpressService overwrites five data properties on that node directly, and
 * replaceExpressOrder swaps an order linked to it under hasExpressOrder. The add, get and update
 * overrides handle the same five data properties plus the hasExpressOrder object link, and getFact
 * reads the links back as a list.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.bean.ExpressOrderFact;
import com.oplus.sdp.bean.ExpressServiceFact;
import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

public final class ExpressServiceDao extends BaseFactDao {
    public final Individual getServiceIndividual() {
        return OntologyUtils.getIndividualByIndividualName("ExpressServiceIndividual");
    }

    /**
     * Looks up the service individual again for each of the five writes instead of caching it. The
     * event is boxed to Integer so it goes through the same update call as the Integer and Long
     * arguments, which may themselves be null.
     */
    public final void updateExpressService(int event, String param, String orderNumber, Integer orderState, Long timeStamp) {
        OntologyUtils.updateDataTypeObject(getServiceIndividual(), "hasExpressEvent", Integer.valueOf(event));
        OntologyUtils.updateDataTypeObject(getServiceIndividual(), "hasExpressParam", param);
        OntologyUtils.updateDataTypeObject(getServiceIndividual(), "orderNumber", orderNumber);
        OntologyUtils.updateDataTypeObject(getServiceIndividual(), "orderState", orderState);
        OntologyUtils.updateDataTypeObject(getServiceIndividual(), "timeStamp", timeStamp);
    }

    public final void replaceExpressOrder(ExpressOrderFact orderFact) {
        Individual serviceIndividual = getServiceIndividual();
        // Deletes the order individual that ExpressOrderDao.getIndividual resolves for this fact,
        // then links the fact to the service node under hasExpressOrder, so the new link is built
        // from the fact's current values.
        OntologyUtils.deleteIndividual(new ExpressOrderDao().getIndividual(orderFact));
        OntologyUtils.addObjectTypeObject(serviceIndividual, "hasExpressOrder", orderFact);
    }

    @Override
    public final boolean addProperty(Individual individual, DataObject dataObject) {
        ExpressServiceFact serviceFact = (ExpressServiceFact) dataObject;
        super.addProperty(individual, serviceFact);
        OntologyUtils.addDataTypeObject(individual, "hasExpressEvent", serviceFact.expressEvent);
        OntologyUtils.addDataTypeObject(individual, "hasExpressParam", serviceFact.expressParam);
        OntologyUtils.addDataTypeObject(individual, "orderNumber", serviceFact.orderNumber);
        OntologyUtils.addDataTypeObject(individual, "orderState", serviceFact.orderState);
        OntologyUtils.addDataTypeObject(individual, "timeStamp", serviceFact.timeStamp);
        OntologyUtils.addObjectTypeObject(individual, "hasExpressOrder", serviceFact.expressOrders);
        return true;
    }

    @Override
    public final String fireStatisticsId() {
        // Fixed identifier returned to the inherited statistics hook; it is the same for every
        // instance.
        return "express_service_dao";
    }

    @Override
    public final boolean getFact(Individual individual, DataObject dataObject) {
        ExpressServiceFact serviceFact = (ExpressServiceFact) dataObject;
        super.getFact(individual, serviceFact);
        serviceFact.expressEvent = OntologyUtils.getIntDataTypeObject(individual, "hasExpressEvent");
        serviceFact.expressParam = OntologyUtils.getStringDataTypeObject(individual, "hasExpressParam");
        serviceFact.orderNumber = OntologyUtils.getStringDataTypeObject(individual, "orderNumber");
        serviceFact.orderState = OntologyUtils.getIntDataTypeObject(individual, "orderState");
        serviceFact.timeStamp = OntologyUtils.getLongDataTypeObject(individual, "timeStamp");
        // Object links are read back as a list, matching the expressOrders value that addProperty
        // and updateFact write under the same property name.
        serviceFact.expressOrders = OntologyUtils.listObjectTypeObject(individual, "hasExpressOrder");
        return true;
    }

    @Override
    public final Individual getIndividual(DataObject dataObject) {
        // Ignores the argument and returns the fixed service individual, so any caller of
        // getIndividual gets that one node whatever fact it passes.
        return OntologyUtils.getIndividualByIndividualName("ExpressServiceIndividual");
    }

    @Override
    public final boolean updateFact(Individual individual, DataObject dataObject) {
        ExpressServiceFact serviceFact = (ExpressServiceFact) dataObject;
        super.updateFact(individual, serviceFact);
        OntologyUtils.updateDataTypeObject(individual, "hasExpressEvent", serviceFact.expressEvent);
        OntologyUtils.updateDataTypeObject(individual, "hasExpressParam", serviceFact.expressParam);
        OntologyUtils.updateDataTypeObject(individual, "orderNumber", serviceFact.orderNumber);
        OntologyUtils.updateDataTypeObject(individual, "orderState", serviceFact.orderState);
        OntologyUtils.updateDataTypeObject(individual, "timeStamp", serviceFact.timeStamp);
        OntologyUtils.updateObjectTypeObject(individual, "hasExpressOrder", serviceFact.expressOrders);
        return true;
    }
}
