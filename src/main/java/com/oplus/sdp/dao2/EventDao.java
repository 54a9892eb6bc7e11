/*
 * Persists an EventFact as four data-type properties on an ontology individual, layered over
 * BaseFactDao. Every path casts the DataObject to EventFact, lets the base class handle its own
 * part, then moves pkgName, eventId, eventType and slaveModelUse under property strings of the
 * same names.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.fact.EventFact;
import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

public final class EventDao extends BaseFactDao {
    @Override
    public final boolean addProperty(Individual fromIndividual, DataObject fact) {
        // The cast comes before the base call, so a DataObject of another type fails with
        // ClassCastException before BaseFactDao touches the individual.
        EventFact appSwitchEvent = (EventFact) fact;
        super.addProperty(fromIndividual, fact);
        OntologyUtils.addDataTypeObject(fromIndividual, "pkgName", appSwitchEvent.pkgName);
        OntologyUtils.addDataTypeObject(fromIndividual, "eventId", appSwitchEvent.eventId);
        OntologyUtils.addDataTypeObject(fromIndividual, "eventType", appSwitchEvent.eventType);
        OntologyUtils.addDataTypeObject(fromIndividual, "slaveModelUse", appSwitchEvent.slaveModelUse);
        return true;
    }

    @Override
    public final boolean getFact(Individual fromIndividual, DataObject fact) {
        EventFact appSwitchEvent = (EventFact) fact;
        super.getFact(fromIndividual, appSwitchEvent);
        // Reads use one getter per type: pkgName as string, eventId and eventType as int,
        // slaveModelUse as boolean; these must stay in step with the field types written in
        // addProperty and updateFact.
        appSwitchEvent.pkgName = OntologyUtils.getStringDataTypeObject(fromIndividual, "pkgName");
        appSwitchEvent.eventId = OntologyUtils.getIntDataTypeObject(fromIndividual, "eventId");
        appSwitchEvent.eventType = OntologyUtils.getIntDataTypeObject(fromIndividual, "eventType");
        appSwitchEvent.slaveModelUse = OntologyUtils.getBooleanDataTypeObject(fromIndividual, "slaveModelUse");
        return true;
    }

    @Override
    public final boolean updateFact(Individual fromIndividual, DataObject fact) {
        EventFact appSwitchEvent = (EventFact) fact;
        super.updateFact(fromIndividual, appSwitchEvent);
        OntologyUtils.updateDataTypeObject(fromIndividual, "pkgName", appSwitchEvent.pkgName);
        OntologyUtils.updateDataTypeObject(fromIndividual, "eventId", appSwitchEvent.eventId);
        OntologyUtils.updateDataTypeObject(fromIndividual, "eventType", appSwitchEvent.eventType);
        OntologyUtils.updateDataTypeObject(fromIndividual, "slaveModelUse", appSwitchEvent.slaveModelUse);
        return true;
    }
}
