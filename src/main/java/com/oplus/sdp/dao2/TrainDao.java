/*
 * Stores and loads train tickets as ontology individuals through OntologyUtils, on top of
 * BaseTrainDao. getTrains takes the individuals returned for the class name "TrainInfo" and runs
 * getFact on a fresh TrainFact for each, so the list holds one fact per individual. addProperty
 * and updateFact write the train's own station, wifi, meal, event, status, carriage and check-time
 * properties first and then call the base class, while getFact reads the base part first. All
 * three use the same ten property names.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.fact.RailwayStation;
import com.oplus.sdp.fact.TrainFact;
import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.OntologyUtils;

import java.util.ArrayList;
import java.util.List;

public final class TrainDao extends BaseTrainDao {

    /**
     * Returns a new list on each call. A null or empty lookup yields an empty list, never null.
     * The order follows the list OntologyUtils returns.
     */
    public final ArrayList<TrainFact> getTrains() {
        ArrayList<TrainFact> result = new ArrayList<>();

        List<Individual> individuals = OntologyUtils.ListIndividualWithClassName("TrainInfo");
        if (individuals != null && individuals.size() > 0) {
            for (Individual individual : individuals) {
                // A fresh TrainFact for each individual, so the entries share no state; the return
                // value of getFact is not used.
                TrainFact flightPo = new TrainFact();
                getFact(individual, flightPo);
                result.add(flightPo);
            }
        }
        return result;
    }

    /**
     * Every train ticket with its train part; an empty list when there is none.
     */
    public final ArrayList<TrainFact> getAllFacts() {
        return getTrains();
    }

    @Override
    public final boolean addProperty(Individual individual, DataObject fact) {
        // Train fields are added before super.addProperty. Keep the property names identical to
        // getFact and updateFact, or a stored value will not be read back. departPlace and
        // arrivePlace are object properties that hold RailwayStation facts.
        TrainFact train = (TrainFact) fact;
        OntologyUtils.addObjectTypeObject(individual, "departPlace", train.departurePlace);
        OntologyUtils.addObjectTypeObject(individual, "arrivePlace", train.arrivePlace);
        OntologyUtils.addDataTypeObject(individual, "hasWifi", train.hasWifi);
        OntologyUtils.addDataTypeObject(individual, "hasMeal", train.hasMeal);
        OntologyUtils.addDataTypeObject(individual, "mealExpireTime", train.mealExpireTime);
        OntologyUtils.addDataTypeObject(individual, "hasTrainEvent", train.trainEvent);
        OntologyUtils.addDataTypeObject(individual, "trainStatus", train.trainStatus);
        OntologyUtils.addDataTypeObject(individual, "carriageNumber", train.carriageNumber);
        OntologyUtils.addDataTypeObject(individual, "startCheckTimestamp", train.startCheckTimestamp);
        OntologyUtils.addDataTypeObject(individual, "stopCheckTimestamp", train.stopCheckTimestamp);
        super.addProperty(individual, train);
        return true;
    }

    @Override
    public final boolean getFact(Individual individual, DataObject fact) {
        // The cast runs before super.getFact, so a non-TrainFact throws before anything is read.
        TrainFact train = (TrainFact) fact;
        super.getFact(individual, train);
        // These casts must match what addProperty stored under departPlace and arrivePlace;
        // another type throws ClassCastException.
        train.departurePlace = (RailwayStation) OntologyUtils.getObjectTypeObject(individual, "departPlace");
        train.arrivePlace = (RailwayStation) OntologyUtils.getObjectTypeObject(individual, "arrivePlace");
        train.hasWifi = OntologyUtils.getBooleanDataTypeObject(individual, "hasWifi");
        train.hasMeal = OntologyUtils.getBooleanDataTypeObject(individual, "hasMeal");
        train.mealExpireTime = OntologyUtils.getLongDataTypeObject(individual, "mealExpireTime");
        train.trainEvent = OntologyUtils.getIntDataTypeObject(individual, "hasTrainEvent");
        train.trainStatus = OntologyUtils.getIntDataTypeObject(individual, "trainStatus");
        train.carriageNumber = OntologyUtils.getIntDataTypeObject(individual, "carriageNumber");
        train.startCheckTimestamp = OntologyUtils.getLongDataTypeObject(individual, "startCheckTimestamp");
        train.stopCheckTimestamp = OntologyUtils.getLongDataTypeObject(individual, "stopCheckTimestamp");
        return true;
    }

    /**
     * Delegates unchanged to BaseTrainDao.
     */
    @Override
    public final Individual getIndividual(DataObject fact) {
        return super.getIndividual(fact);
    }

    /**
     * Updates the same ten properties as addProperty, with trainStatus and carriageNumber ahead of
     * hasTrainEvent, then lets BaseTrainDao update its part. Returns true whatever the base call
     * returns.
     */
    @Override
    public final boolean updateFact(Individual individual, DataObject fact) {
        TrainFact train = (TrainFact) fact;
        OntologyUtils.updateObjectTypeObject(individual, "departPlace", train.departurePlace);
        OntologyUtils.updateObjectTypeObject(individual, "arrivePlace", train.arrivePlace);
        OntologyUtils.updateDataTypeObject(individual, "hasWifi", train.hasWifi);
        OntologyUtils.updateDataTypeObject(individual, "hasMeal", train.hasMeal);
        OntologyUtils.updateDataTypeObject(individual, "mealExpireTime", train.mealExpireTime);
        OntologyUtils.updateDataTypeObject(individual, "trainStatus", train.trainStatus);
        OntologyUtils.updateDataTypeObject(individual, "carriageNumber", train.carriageNumber);
        OntologyUtils.updateDataTypeObject(individual, "hasTrainEvent", train.trainEvent);
        OntologyUtils.updateDataTypeObject(individual, "startCheckTimestamp", train.startCheckTimestamp);
        OntologyUtils.updateDataTypeObject(individual, "stopCheckTimestamp", train.stopCheckTimestamp);
        super.updateFact(individual, train);
        return true;
    }


}
