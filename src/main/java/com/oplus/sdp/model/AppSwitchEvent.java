package com.oplus.sdp.model;

import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

/**
 * A fact held as the object of another fact's property ("hasAppSwitchEvent" of the host device):
 * an app entering (eventType 3), dying (4) or exiting (5), with the start type (1 resumed, 0 first
 * started) and a flag the writer sets.
 */
public class AppSwitchEvent extends DataObject {

    public String packageName;

    public Integer eventType;

    public Integer startType;

    public Boolean flag;

    public AppSwitchEvent() {
    }

    public AppSwitchEvent(String packageName, Integer eventType, Integer startType, Boolean flag) {
        this.packageName = packageName;
        this.eventType = eventType;
        this.startType = startType;
        this.flag = flag;
    }

    @Override
    public BaseFactDao getDao() {
        return new AppSwitchEventDao();
    }

    /**
     * Stores the fields as data properties of the same names.
     */
    public static final class AppSwitchEventDao extends BaseFactDao {
        @Override
        public boolean addProperty(Individual individual, DataObject fact) {
            AppSwitchEvent event = (AppSwitchEvent) fact;
            OntologyUtils.addDataTypeObject(individual, "packageName", event.packageName);
            OntologyUtils.addDataTypeObject(individual, "eventType", event.eventType);
            OntologyUtils.addDataTypeObject(individual, "startType", event.startType);
            OntologyUtils.addDataTypeObject(individual, "flag", event.flag);
            return true;
        }

        @Override
        public boolean getFact(Individual individual, DataObject fact) {
            AppSwitchEvent event = (AppSwitchEvent) fact;
            event.packageName = OntologyUtils.getStringDataTypeObject(individual, "packageName");
            event.eventType = OntologyUtils.getIntDataTypeObject(individual, "eventType");
            event.startType = OntologyUtils.getIntDataTypeObject(individual, "startType");
            event.flag = OntologyUtils.getBooleanDataTypeObject(individual, "flag");
            return true;
        }

        @Override
        public boolean updateFact(Individual individual, DataObject fact) {
            AppSwitchEvent event = (AppSwitchEvent) fact;
            OntologyUtils.updateDataTypeObject(individual, "packageName", event.packageName);
            OntologyUtils.updateDataTypeObject(individual, "eventType", event.eventType);
            OntologyUtils.updateDataTypeObject(individual, "startType", event.startType);
            OntologyUtils.updateDataTypeObject(individual, "flag", event.flag);
            return true;
        }
    }
}
