/*
 * Stores a FactCallback's location, enter flag and timestamp on an individual, on top of what
 * CommonDao stores. addProperty, getFact and updateFact each call the superclass first and then
 * handle the same three properties. A property name changed in one of them must be changed in all
 * three.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.fact.FactCallback;
import com.oplus.sdp.fact.LocationFact;
import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.OntologyUtils;

public class LocationFenceFact extends CommonDao {
    @Override
    public final boolean addProperty(Individual individual, DataObject dataObject) {
        // The argument must be a FactCallback, or this cast throws before anything is written.
        FactCallback fact = (FactCallback) dataObject;
        super.addProperty(individual, dataObject);
        OntologyUtils.addObjectTypeObject(individual, "hasLocation", fact.location);
        OntologyUtils.addDataTypeObject(individual, "isEnter", fact.isEnter);
        OntologyUtils.addDataTypeObject(individual, "timeStamp", fact.timeStamp);
        return true;
    }

    @Override
    public final String fireStatisticsId() {
        return "location_fence_count";
    }

    @Override
    public final boolean getFact(Individual individual, DataObject dataObject) {
        FactCallback fact = (FactCallback) dataObject;
        super.getFact(individual, dataObject);
        // The object under "hasLocation" is cast to LocationFact, and timeStamp is read back as a
        // long.
        fact.location = (LocationFact)OntologyUtils.getObjectTypeObject(individual, "hasLocation");
        fact.isEnter = OntologyUtils.getBooleanDataTypeObject(individual, "isEnter");
        fact.timeStamp = OntologyUtils.getLongDataTypeObject(individual, "timeStamp");
        return true;
    }

    /**
     * Only delegates, but stays non-final so a subclass can still override the lookup.
     */
    @Override
    public Individual getIndividual(DataObject dataObject) {
        return super.getIndividual(dataObject);
    }

    @Override
    public final boolean updateFact(Individual individual, DataObject dataObject) {
        FactCallback fact = (FactCallback) dataObject;
        super.updateFact(individual, dataObject);

        OntologyUtils.updateObjectTypeObject(individual, "hasLocation", fact.location);
        OntologyUtils.updateDataTypeObject(individual, "isEnter", fact.isEnter);
        OntologyUtils.updateDataTypeObject(individual, "timeStamp", fact.timeStamp);
        return true;
    }
}
