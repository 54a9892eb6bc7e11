package com.oplus.sdp.dao2;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.model.DataPlanOrder;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

import org.apache.jena.ontology.Individual;

/**
 * Writes and reads a DataPlanOrder fact as the properties of its individual.
 */
public class DataPlanOrderDao extends BaseFactDao {
    @Override
    public boolean addProperty(Individual individual, DataObject fact) {
        DataPlanOrder order = (DataPlanOrder) fact;
        super.addProperty(individual, fact);
        OntologyUtils.addDataTypeObject(individual, "orderNo", order.orderNo);
        OntologyUtils.addDataTypeObject(individual, "orderInfoJson", order.orderInfoJson);
        OntologyUtils.addDataTypeObject(individual, "expirationTimesTamp", order.expirationTimesTamp);
        OntologyUtils.addDataTypeObject(individual, "remainTraffic", order.remainTraffic);
        return true;
    }

    @Override
    public boolean getFact(Individual individual, DataObject fact) {
        DataPlanOrder order = (DataPlanOrder) fact;
        super.getFact(individual, fact);
        order.orderNo = OntologyUtils.getStringDataTypeObject(individual, "orderNo");
        order.orderInfoJson = OntologyUtils.getStringDataTypeObject(individual, "orderInfoJson");
        order.expirationTimesTamp = OntologyUtils.getLongDataTypeObject(individual, "expirationTimesTamp");
        order.remainTraffic = OntologyUtils.getIntDataTypeObject(individual, "remainTraffic");
        return true;
    }

    @Override
    public boolean updateFact(Individual individual, DataObject fact) {
        DataPlanOrder order = (DataPlanOrder) fact;
        super.updateFact(individual, fact);
        OntologyUtils.updateDataTypeObject(individual, "orderNo", order.orderNo);
        OntologyUtils.updateDataTypeObject(individual, "orderInfoJson", order.orderInfoJson);
        OntologyUtils.updateDataTypeObject(individual, "expirationTimesTamp", order.expirationTimesTamp);
        OntologyUtils.updateDataTypeObject(individual, "remainTraffic", order.remainTraffic);
        return true;
    }
}
