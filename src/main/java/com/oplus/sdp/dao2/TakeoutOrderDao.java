package com.oplus.sdp.dao2;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.model.TakeoutOrder;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

import org.apache.jena.ontology.Individual;

/**
 * Writes and reads a TakeoutOrder fact as the properties of its individual.
 */
public class TakeoutOrderDao extends BaseFactDao {
    @Override
    public boolean addProperty(Individual individual, DataObject fact) {
        TakeoutOrder order = (TakeoutOrder) fact;
        OntologyUtils.addDataTypeObject(individual, "orderId", order.orderId);
        OntologyUtils.addDataTypeObject(individual, "timestamp", order.timestamp);
        OntologyUtils.addDataTypeObject(individual, "state", order.state);
        OntologyUtils.addDataTypeObject(individual, "provider", order.provider);
        return true;
    }

    @Override
    public boolean getFact(Individual individual, DataObject fact) {
        TakeoutOrder order = (TakeoutOrder) fact;
        order.orderId = OntologyUtils.getStringDataTypeObject(individual, "orderId");
        order.timestamp = OntologyUtils.getLongDataTypeObject(individual, "timestamp");
        Integer state = OntologyUtils.getIntDataTypeObject(individual, "state");
        order.state = state != null ? state : 0;
        order.provider = OntologyUtils.getStringDataTypeObject(individual, "provider");
        return true;
    }

    @Override
    public boolean updateFact(Individual individual, DataObject fact) {
        TakeoutOrder order = (TakeoutOrder) fact;
        OntologyUtils.updateDataTypeObject(individual, "orderId", order.orderId);
        OntologyUtils.updateDataTypeObject(individual, "timestamp", order.timestamp);
        OntologyUtils.updateDataTypeObject(individual, "state", order.state);
        OntologyUtils.updateDataTypeObject(individual, "provider", order.provider);
        return true;
    }
}
