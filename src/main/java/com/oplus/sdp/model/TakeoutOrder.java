package com.oplus.sdp.model;

import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

/**
 * One takeout order (Meituan and others), linked to the takeout individual under
 * "hasTakeoutOrder": its id, when it was reported, its state and its provider.
 */
public class TakeoutOrder extends DataObject {

    public String orderId = "";

    public Long timestamp = 0L;

    public int state;

    public String provider = "";

    @Override
    public BaseFactDao getDao() {
        return new TakeoutOrderDao();
    }

    @Override
    public String toString() {
        return "TakeoutOrder{orderId=" + orderId + ", timestamp=" + timestamp + ", state=" + state + ", provider=" + provider + "}";
    }

    public static final class TakeoutOrderDao extends BaseFactDao {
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
}
