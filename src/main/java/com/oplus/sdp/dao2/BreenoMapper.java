/*
 * Maps a BreenoFact onto one ontology individual named BreenoIndividual and back, using the
 * create, update, get and add cycle of SharedDao. Each override casts the DataObject to BreenoFact
 * first and lets SharedDao handle its own properties. It then handles two boolean data properties
 * and the userStatus object property. fireStatisticsId tags this mapper with a fixed id.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.model.BooleanValue;
import com.oplus.sdp.model.BreenoFact;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.OntologyUtils;

public final class BreenoMapper extends SharedDao {
    @Override
    public final String fireStatisticsId() {
        return "breeno_dao";
    }

    @Override
    public final Individual createFact(String individualName, DataObject dataObject) {
        // The name argument is ignored, so every call works on the same BreenoIndividual and no
        // second Breeno individual can be created here.
        return super.createFact("BreenoIndividual", dataObject);
    }

    @Override
    public final boolean updateFact(Individual individual, DataObject dataObject) {
        // The cast comes before the super call, so a fact that is not a BreenoFact throws
        // ClassCastException before anything is written.
        BreenoFact breenoFact = (BreenoFact) dataObject;
        super.updateFact(individual, dataObject);
        OntologyUtils.updateDataTypeObject(individual, "isMorningBroadcastPlaying", breenoFact.isMorningBroadcastPlaying);
        OntologyUtils.updateDataTypeObject(individual, "isMorningBroadcastSwitchOn", breenoFact.isMorningBroadcastSwitchOn);
        OntologyUtils.updateObjectTypeObject(individual, "userStatus", breenoFact.userStatus);
        return true;
    }

    @Override
    public final boolean getFact(Individual individual, DataObject dataObject) {
        BreenoFact breenoFact = (BreenoFact) dataObject;
        super.getFact(individual, dataObject);
        breenoFact.isMorningBroadcastPlaying = OntologyUtils.getBooleanDataTypeObject(individual, "isMorningBroadcastPlaying");
        breenoFact.isMorningBroadcastSwitchOn = OntologyUtils.getBooleanDataTypeObject(individual, "isMorningBroadcastSwitchOn");
        // the timestamp is read but not kept
        OntologyUtils.getLongDataTypeObject(individual, "timeStamp");
        // A missing userStatus comes back as null, which casts without error. A stored object of
        // another type throws ClassCastException.
        breenoFact.userStatus = (BooleanValue) OntologyUtils.getObjectTypeObject(individual, "userStatus");
        return true;
    }

    @Override
    public final boolean addProperty(Individual individual, DataObject dataObject) {
        BreenoFact breenoFact = (BreenoFact) dataObject;
        super.addProperty(individual, dataObject);
        OntologyUtils.addDataTypeObject(individual, "isMorningBroadcastPlaying", breenoFact.isMorningBroadcastPlaying);
        OntologyUtils.addDataTypeObject(individual, "isMorningBroadcastSwitchOn", breenoFact.isMorningBroadcastSwitchOn);
        OntologyUtils.addObjectTypeObject(individual, "userStatus", breenoFact.userStatus);
        return true;
    }
}
