package com.oplus.sdp.model;

import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

/**
 * A content service event (event code 19102), linked to the host device under
 * "hasContentServiceEvent". Each field is stored as a data property of the same name.
 */
public class ContentServiceEvent extends DataObject {

    public String serviceType;

    public Integer eventType;

    public String serviceProvider;

    public String serviceId;

    public String param;

    @Override
    public BaseFactDao getDao() {
        return new ContentServiceEventDao();
    }

    public static final class ContentServiceEventDao extends BaseFactDao {
        @Override
        public boolean addProperty(Individual individual, DataObject fact) {
            ContentServiceEvent event = (ContentServiceEvent) fact;
            OntologyUtils.addDataTypeObject(individual, "serviceType", event.serviceType);
            OntologyUtils.addDataTypeObject(individual, "eventType", event.eventType);
            OntologyUtils.addDataTypeObject(individual, "serviceProvider", event.serviceProvider);
            OntologyUtils.addDataTypeObject(individual, "serviceId", event.serviceId);
            OntologyUtils.addDataTypeObject(individual, "param", event.param);
            return true;
        }

        @Override
        public boolean getFact(Individual individual, DataObject fact) {
            ContentServiceEvent event = (ContentServiceEvent) fact;
            event.serviceType = OntologyUtils.getStringDataTypeObject(individual, "serviceType");
            event.eventType = OntologyUtils.getIntDataTypeObject(individual, "eventType");
            event.serviceProvider = OntologyUtils.getStringDataTypeObject(individual, "serviceProvider");
            event.serviceId = OntologyUtils.getStringDataTypeObject(individual, "serviceId");
            event.param = OntologyUtils.getStringDataTypeObject(individual, "param");
            return true;
        }

        @Override
        public boolean updateFact(Individual individual, DataObject fact) {
            ContentServiceEvent event = (ContentServiceEvent) fact;
            OntologyUtils.updateDataTypeObject(individual, "serviceType", event.serviceType);
            OntologyUtils.updateDataTypeObject(individual, "eventType", event.eventType);
            OntologyUtils.updateDataTypeObject(individual, "serviceProvider", event.serviceProvider);
            OntologyUtils.updateDataTypeObject(individual, "serviceId", event.serviceId);
            OntologyUtils.updateDataTypeObject(individual, "param", event.param);
            return true;
        }
    }
}
