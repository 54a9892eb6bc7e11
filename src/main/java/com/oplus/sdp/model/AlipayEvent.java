package com.oplus.sdp.model;

import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

/**
 * A service event pushed by Alipay and other service providers (ride hailing, takeout, ...),
 * linked to the host device under "hasAlipayEvent", or under "hasPersistCommonNetEvent" with the
 * time it expires in timestamp.
 */
public class AlipayEvent extends DataObject {

    public String serviceProvider;

    public String serviceType;

    public String serviceId;

    public String serviceInstanceId;

    public Integer eventType;

    public Integer duration;

    public Integer click;

    public Integer exposure;

    public String param;

    public Long timestamp;

    @Override
    public BaseFactDao getDao() {
        return new AlipayEventDao();
    }

    @Override
    public String toString() {
        return "AlipayEvent{serviceProvider=" + serviceProvider + ", serviceType=" + serviceType + ", serviceId="
                + serviceId + ", serviceInstanceId=" + serviceInstanceId + ", eventType=" + eventType
                + ", timestamp=" + timestamp + "}";
    }

    /**
     * Stores each field as a data property of the same name.
     */
    public static final class AlipayEventDao extends BaseFactDao {
        @Override
        public boolean addProperty(Individual individual, DataObject fact) {
            AlipayEvent event = (AlipayEvent) fact;
            OntologyUtils.addDataTypeObject(individual, "serviceProvider", event.serviceProvider);
            OntologyUtils.addDataTypeObject(individual, "serviceType", event.serviceType);
            OntologyUtils.addDataTypeObject(individual, "serviceId", event.serviceId);
            OntologyUtils.addDataTypeObject(individual, "serviceInstanceId", event.serviceInstanceId);
            OntologyUtils.addDataTypeObject(individual, "eventType", event.eventType);
            OntologyUtils.addDataTypeObject(individual, "duration", event.duration);
            OntologyUtils.addDataTypeObject(individual, "click", event.click);
            OntologyUtils.addDataTypeObject(individual, "exposure", event.exposure);
            OntologyUtils.addDataTypeObject(individual, "param", event.param);
            OntologyUtils.addDataTypeObject(individual, "timestamp", event.timestamp);
            return true;
        }

        @Override
        public boolean getFact(Individual individual, DataObject fact) {
            AlipayEvent event = (AlipayEvent) fact;
            event.serviceProvider = OntologyUtils.getStringDataTypeObject(individual, "serviceProvider");
            event.serviceType = OntologyUtils.getStringDataTypeObject(individual, "serviceType");
            event.serviceId = OntologyUtils.getStringDataTypeObject(individual, "serviceId");
            event.serviceInstanceId = OntologyUtils.getStringDataTypeObject(individual, "serviceInstanceId");
            event.eventType = OntologyUtils.getIntDataTypeObject(individual, "eventType");
            event.duration = OntologyUtils.getIntDataTypeObject(individual, "duration");
            event.click = OntologyUtils.getIntDataTypeObject(individual, "click");
            event.exposure = OntologyUtils.getIntDataTypeObject(individual, "exposure");
            event.param = OntologyUtils.getStringDataTypeObject(individual, "param");
            event.timestamp = OntologyUtils.getLongDataTypeObject(individual, "timestamp");
            return true;
        }

        @Override
        public boolean updateFact(Individual individual, DataObject fact) {
            AlipayEvent event = (AlipayEvent) fact;
            OntologyUtils.updateDataTypeObject(individual, "serviceProvider", event.serviceProvider);
            OntologyUtils.updateDataTypeObject(individual, "serviceType", event.serviceType);
            OntologyUtils.updateDataTypeObject(individual, "serviceId", event.serviceId);
            OntologyUtils.updateDataTypeObject(individual, "serviceInstanceId", event.serviceInstanceId);
            OntologyUtils.updateDataTypeObject(individual, "eventType", event.eventType);
            OntologyUtils.updateDataTypeObject(individual, "duration", event.duration);
            OntologyUtils.updateDataTypeObject(individual, "click", event.click);
            OntologyUtils.updateDataTypeObject(individual, "exposure", event.exposure);
            OntologyUtils.updateDataTypeObject(individual, "param", event.param);
            OntologyUtils.updateDataTypeObject(individual, "timestamp", event.timestamp);
            return true;
        }
    }
}
