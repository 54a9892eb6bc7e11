package com.oplus.sdp.dao2;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.fact.Airport;
import com.oplus.sdp.fact.PlaneInfo;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.OntologyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The DAO for plane tickets: the ticket part of each PlaneInfo individual, as BaseTrainDao maps
 * it, and the flight part (airports, airline, flight, check-in and boarding states and the flight
 * event) of a PlaneInfo fact.
 */
public class PlaneInfoDao extends BaseTrainDao {

    /**
     * One ticket per PlaneInfo individual; an empty list when there is none.
     */
    public ArrayList<PlaneInfo> getAllFacts() {
        ArrayList<PlaneInfo> result = new ArrayList<>();
        List<Individual> individuals = OntologyUtils.ListIndividualWithClassName("PlaneInfo");
        for (Individual individual : individuals) {
            PlaneInfo ticket = new PlaneInfo();
            getFact(individual, ticket);
            result.add(ticket);
        }
        return result;
    }

    @Override
    public boolean addProperty(Individual individual, DataObject fact) {
        if (fact instanceof PlaneInfo) {
            PlaneInfo plane = (PlaneInfo) fact;
            OntologyUtils.addObjectTypeObject(individual, "departPlace", plane.departPlace);
            OntologyUtils.addObjectTypeObject(individual, "arrivePlace", plane.arrivePlace);
            OntologyUtils.addDataTypeObject(individual, "airlineName", plane.airlineName);
            OntologyUtils.addDataTypeObject(individual, "flightStatus", plane.flightStatus);
            OntologyUtils.addDataTypeObject(individual, "checkInStatus", plane.checkInStatus);
            OntologyUtils.addDataTypeObject(individual, "boardingStatus", plane.boardingStatus);
            OntologyUtils.addDataTypeObject(individual, "userCheckInStatus", plane.userCheckInStatus);
            OntologyUtils.addDataTypeObject(individual, "userBoardingStatus", plane.userBoardingStatus);
            OntologyUtils.addDataTypeObject(individual, "hasFlightEvent", plane.hasFlightEvent);
        }
        return super.addProperty(individual, fact);
    }

    @Override
    public boolean getFact(Individual individual, DataObject fact) {
        super.getFact(individual, fact);
        if (fact instanceof PlaneInfo) {
            PlaneInfo plane = (PlaneInfo) fact;
            DataObject departPlace = OntologyUtils.getObjectTypeObject(individual, "departPlace");
            plane.departPlace = departPlace instanceof Airport ? (Airport) departPlace : null;
            DataObject arrivePlace = OntologyUtils.getObjectTypeObject(individual, "arrivePlace");
            plane.arrivePlace = arrivePlace instanceof Airport ? (Airport) arrivePlace : null;
            plane.airlineName = OntologyUtils.getStringDataTypeObject(individual, "airlineName");
            plane.flightStatus = OntologyUtils.getIntDataTypeObject(individual, "flightStatus");
            plane.checkInStatus = OntologyUtils.getIntDataTypeObject(individual, "checkInStatus");
            plane.boardingStatus = OntologyUtils.getIntDataTypeObject(individual, "boardingStatus");
            plane.userCheckInStatus = OntologyUtils.getBooleanDataTypeObject(individual, "userCheckInStatus");
            plane.userBoardingStatus = OntologyUtils.getBooleanDataTypeObject(individual, "userBoardingStatus");
            plane.hasFlightEvent = OntologyUtils.getIntDataTypeObject(individual, "hasFlightEvent");
        }
        return true;
    }

    @Override
    public boolean updateFact(Individual individual, DataObject fact) {
        if (fact instanceof PlaneInfo) {
            PlaneInfo plane = (PlaneInfo) fact;
            OntologyUtils.updateObjectTypeObject(individual, "departPlace", plane.departPlace);
            OntologyUtils.updateObjectTypeObject(individual, "arrivePlace", plane.arrivePlace);
            OntologyUtils.updateDataTypeObject(individual, "airlineName", plane.airlineName);
            OntologyUtils.updateDataTypeObject(individual, "flightStatus", plane.flightStatus);
            OntologyUtils.updateDataTypeObject(individual, "checkInStatus", plane.checkInStatus);
            OntologyUtils.updateDataTypeObject(individual, "boardingStatus", plane.boardingStatus);
            OntologyUtils.updateDataTypeObject(individual, "userCheckInStatus", plane.userCheckInStatus);
            OntologyUtils.updateDataTypeObject(individual, "userBoardingStatus", plane.userBoardingStatus);
            OntologyUtils.updateDataTypeObject(individual, "hasFlightEvent", plane.hasFlightEvent);
        }
        return super.updateFact(individual, fact);
    }
}
