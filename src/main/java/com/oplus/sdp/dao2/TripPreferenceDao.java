/*
 * Keeps the user's trip preference on one ontology individual named "UserTripPreference", found by
 * name through getIndividual and getTripPreferenceIndividual. The class extends EmptyFact, and
 * each method calls that parent step before handling tripMode, tripDistance and normalDuration.
 * Nothing in this class creates the individual, so it must already exist in the ontology for reads
 * and writes to land on it.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.model.TripPreference;
import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.OntologyUtils;

public final class TripPreferenceDao extends EmptyFact {
    @Override
    public Individual getIndividual(final DataObject objWithData) {
        // Ignores the argument, so every TripPreference resolves to the same shared individual.
        return getTripPreferenceIndividual();
    }

    public Individual getTripPreferenceIndividual() {
        // Lookup only: when no individual has that name, the lookup result is returned as is and
        // nothing is created.
        final Individual individual = OntologyUtils.getIndividualByIndividualName("UserTripPreference");
        return individual;
    }

    @Override
    public boolean addProperty(final Individual individual, final DataObject objWithData) {
        final TripPreference dataObjWithTripPreference = (TripPreference) objWithData;
        super.addProperty(individual, objWithData);
        OntologyUtils.addDataTypeObject(individual, "tripMode", dataObjWithTripPreference.tripMode);
        // tripDistance is written here and read back with the double getter, so it must stay a
        // floating-point value.
        OntologyUtils.addDataTypeObject(individual, "tripDistance", dataObjWithTripPreference.tripDistance);
        OntologyUtils.addDataTypeObject(individual, "normalDuration", dataObjWithTripPreference.normalDuration);
        return true;
    }

    @Override
    public boolean getFact(final Individual individual, final DataObject objWithData) {
        final TripPreference dataObjWithTripPreference = (TripPreference) objWithData;
        super.getFact(individual, objWithData);
        dataObjWithTripPreference.tripMode = OntologyUtils.getIntDataTypeObject(individual, "tripMode");
        dataObjWithTripPreference.tripDistance = OntologyUtils.getDoubleDataTypeObject(individual, "tripDistance");
        // normalDuration is read as a long and tripMode as an int, matching the types written in
        // addProperty.
        dataObjWithTripPreference.normalDuration = OntologyUtils.getLongDataTypeObject(individual, "normalDuration");
        return true;
    }

    @Override
    public boolean updateFact(final Individual individual, final DataObject objWithData) {
        final TripPreference dataObjWithTripPreference = (TripPreference) objWithData;
        super.updateFact(individual, objWithData);
        // Only these three keys are updated after the parent step, and any other properties on the
        // shared individual stay as they were.
        OntologyUtils.updateDataTypeObject(individual, "tripMode", dataObjWithTripPreference.tripMode);
        OntologyUtils.updateDataTypeObject(individual, "tripDistance", dataObjWithTripPreference.tripDistance);
        OntologyUtils.updateDataTypeObject(individual, "normalDuration", dataObjWithTripPreference.normalDuration);
        return true;
    }
}
