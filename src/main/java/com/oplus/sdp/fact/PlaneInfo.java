package com.oplus.sdp.fact;

import com.oplus.sdp.dao2.PlaneInfoDao;
import com.oplus.sdp.model.TicketInfo;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A flight ticket: the ticket part that BaseTrainDao maps, plus the airports, the airline, the
 * flight, check-in and boarding states and the flight event that PlaneInfoDao maps.
 */
public class PlaneInfo extends TicketInfo {
    public Airport departPlace;
    public Airport arrivePlace;
    public String airlineName;
    public Integer flightStatus;
    public Integer checkInStatus;
    public Integer boardingStatus;
    public Boolean userCheckInStatus;
    public Boolean userBoardingStatus;
    public Integer hasFlightEvent;

    @Override
    public BaseFactDao getDao() {
        return new PlaneInfoDao();
    }

    @Override
    public String getOntologyClassName() {
        return "PlaneInfo";
    }
}
