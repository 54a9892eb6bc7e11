/*
 * Stores event facts as ontology individuals. On top of the base properties it keeps a TimeStamp
 * object under hasTime plus instanceId and title data properties, and it writes, reads and updates
 * the same three properties. Each of these methods calls the BaseFactDao version first.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.fact.EventFact;
import com.oplus.sdp.fact.TimeStamp;
import org.apache.jena.ontology.Individual;

public class EventDao2 extends BaseFactDao {

    /**
     * Only delegates, so an event is looked up exactly as BaseFactDao looks up any fact.
     */
    @Override
    public Individual getIndividual(DataObject dataObj) {
        return super.getIndividual(dataObj);
    }

    @Override
    public boolean getFact(Individual individual, DataObject dataObj) {
        // The three event fields are set on the caller's EventFact after the base fields, and the
        // method always returns true.
        EventFact eventFact = (EventFact) dataObj;
        super.getFact(individual, dataObj);
        eventFact.time = (TimeStamp) OntologyUtils.getObjectTypeObject(individual, "hasTime");
        eventFact.instanceId = OntologyUtils.getStringDataTypeObject(individual, "instanceId");
        eventFact.title = OntologyUtils.getStringDataTypeObject(individual, "title");
        return true;
    }

    @Override
    public boolean addProperty(Individual individual, DataObject dataObj) {
        EventFact eventFact = (EventFact) dataObj;
        super.addProperty(individual, dataObj);
        OntologyUtils.addObjectTypeObject(individual, "hasTime", eventFact.time);
        OntologyUtils.addDataTypeObject(individual, "instanceId", eventFact.instanceId);
        OntologyUtils.addDataTypeObject(individual, "title", eventFact.title);
        return true;
    }

    @Override
    public boolean updateFact(Individual individual, DataObject dataObj) {
        EventFact eventFact = (EventFact) dataObj;
        super.updateFact(individual, dataObj);
        OntologyUtils.updateObjectTypeObject(individual, "hasTime", eventFact.time);
        OntologyUtils.updateDataTypeObject(individual, "instanceId", eventFact.instanceId);
        OntologyUtils.updateDataTypeObject(individual, "title", eventFact.title);
        return true;
    }
}
