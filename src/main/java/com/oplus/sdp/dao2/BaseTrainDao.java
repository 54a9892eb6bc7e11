package com.oplus.sdp.dao2;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.model.TicketInfo;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the ticket part that train and plane individuals share: the travel number, the
 * planned and actual departure and arrival times (epoch milliseconds), the status and the logic,
 * joint and domestic long-trip marks. Subclasses add their own properties.
 */
public class BaseTrainDao extends BaseFactDao {

    @Override
    public boolean addProperty(Individual individual, DataObject fact) {
        super.addProperty(individual, fact);
        TicketInfo ticket = (TicketInfo) fact;
        OntologyUtils.addDataTypeObject(individual, "travelNumber", ticket.ticketName);
        OntologyUtils.addDataTypeObject(individual, "realDepartureTimestamp", toLong(ticket.departure));
        OntologyUtils.addDataTypeObject(individual, "planDepartureTimestamp", toLong(ticket.plannedDeparture));
        OntologyUtils.addDataTypeObject(individual, "realArrivalTimestamp", toLong(ticket.arrival));
        OntologyUtils.addDataTypeObject(individual, "planArrivalTimestamp", toLong(ticket.plannedArrival));
        OntologyUtils.addDataTypeObject(individual, "travelingStatus", ticket.status);
        OntologyUtils.addDataTypeObject(individual, "isLogicTicket", ticket.logicTicket);
        OntologyUtils.addDataTypeObject(individual, "jointTicket", ticket.jointTicket);
        OntologyUtils.addDataTypeObject(individual, "isDomesticLongTrip", ticket.domesticLongTrip);
        OntologyUtils.addDataTypeObject(individual, "travelKeyMD5", ticket.travelKeyMD5);
        OntologyUtils.addDataTypeObject(individual, "receivedTime", ticket.receivedTime);
        OntologyUtils.addDataTypeObject(individual, "completeTime", ticket.completeTime);
        OntologyUtils.addDataTypeObject(individual, "securityCheck", ticket.securityCheck);
        OntologyUtils.addDataTypeObject(individual, "checkIn", ticket.checkIn);
        OntologyUtils.addDataTypeObject(individual, "seatNumber", ticket.seatNumber);
        OntologyUtils.addDataTypeObject(individual, "arrivalDateTime", ticket.arrivalDateTime);
        return true;
    }

    @Override
    public boolean getFact(Individual individual, DataObject fact) {
        super.getFact(individual, fact);
        TicketInfo ticket = (TicketInfo) fact;
        ticket.ticketName = OntologyUtils.getStringDataTypeObject(individual, "travelNumber");
        ticket.departure.time = toText(OntologyUtils.getLongDataTypeObject(individual, "realDepartureTimestamp"));
        ticket.plannedDeparture.time = toText(OntologyUtils.getLongDataTypeObject(individual, "planDepartureTimestamp"));
        ticket.arrival.time = toText(OntologyUtils.getLongDataTypeObject(individual, "realArrivalTimestamp"));
        ticket.plannedArrival.time = toText(OntologyUtils.getLongDataTypeObject(individual, "planArrivalTimestamp"));
        Integer status = OntologyUtils.getIntDataTypeObject(individual, "travelingStatus");
        ticket.status = status == null ? 0 : status;
        ticket.logicTicket = OntologyUtils.getBooleanDataTypeObject(individual, "isLogicTicket");
        ticket.jointTicket = OntologyUtils.getStringDataTypeObject(individual, "jointTicket");
        ticket.domesticLongTrip = OntologyUtils.getBooleanDataTypeObject(individual, "isDomesticLongTrip");
        ticket.travelKeyMD5 = OntologyUtils.getStringDataTypeObject(individual, "travelKeyMD5");
        ticket.receivedTime = OntologyUtils.getLongDataTypeObject(individual, "receivedTime");
        ticket.completeTime = OntologyUtils.getLongDataTypeObject(individual, "completeTime");
        ticket.securityCheck = OntologyUtils.getBooleanDataTypeObject(individual, "securityCheck");
        ticket.checkIn = OntologyUtils.getStringDataTypeObject(individual, "checkIn");
        ticket.seatNumber = OntologyUtils.getStringDataTypeObject(individual, "seatNumber");
        ticket.arrivalDateTime = OntologyUtils.getStringDataTypeObject(individual, "arrivalDateTime");
        return true;
    }

    @Override
    public boolean updateFact(Individual individual, DataObject fact) {
        super.updateFact(individual, fact);
        TicketInfo ticket = (TicketInfo) fact;
        OntologyUtils.updateDataTypeObject(individual, "travelNumber", ticket.ticketName);
        OntologyUtils.updateDataTypeObject(individual, "realDepartureTimestamp", toLong(ticket.departure));
        OntologyUtils.updateDataTypeObject(individual, "planDepartureTimestamp", toLong(ticket.plannedDeparture));
        OntologyUtils.updateDataTypeObject(individual, "realArrivalTimestamp", toLong(ticket.arrival));
        OntologyUtils.updateDataTypeObject(individual, "planArrivalTimestamp", toLong(ticket.plannedArrival));
        OntologyUtils.updateDataTypeObject(individual, "travelingStatus", ticket.status);
        OntologyUtils.updateDataTypeObject(individual, "isLogicTicket", ticket.logicTicket);
        OntologyUtils.updateDataTypeObject(individual, "jointTicket", ticket.jointTicket);
        OntologyUtils.updateDataTypeObject(individual, "isDomesticLongTrip", ticket.domesticLongTrip);
        OntologyUtils.updateDataTypeObject(individual, "travelKeyMD5", ticket.travelKeyMD5);
        OntologyUtils.updateDataTypeObject(individual, "receivedTime", ticket.receivedTime);
        OntologyUtils.updateDataTypeObject(individual, "completeTime", ticket.completeTime);
        OntologyUtils.updateDataTypeObject(individual, "securityCheck", ticket.securityCheck);
        OntologyUtils.updateDataTypeObject(individual, "checkIn", ticket.checkIn);
        OntologyUtils.updateDataTypeObject(individual, "seatNumber", ticket.seatNumber);
        OntologyUtils.updateDataTypeObject(individual, "arrivalDateTime", ticket.arrivalDateTime);
        return true;
    }

    /**
     * Every train and plane ticket in the ontology, trains first.
     */
    public ArrayList<TicketInfo> queryAll() {
        ArrayList<TicketInfo> result = new ArrayList<>();
        List<Individual> individuals = OntologyUtils.ListIndividualWithClassName("TrainInfo");
        individuals.addAll(OntologyUtils.ListIndividualWithClassName("PlaneInfo"));
        for (Individual individual : individuals) {
            TicketInfo ticket = new TicketInfo();
            getFact(individual, ticket);
            result.add(ticket);
        }
        return result;
    }

    public ArrayList<TicketInfo> getAllTickets() {
        return queryAll();
    }

    private static Long toLong(TicketInfo.TripTime tripTime) {
        if (tripTime == null || tripTime.time == null || tripTime.time.isEmpty()) {
            return null;
        }
        return Long.valueOf(tripTime.time);
    }

    private static String toText(Long value) {
        return value == null ? null : String.valueOf(value);
    }
}
