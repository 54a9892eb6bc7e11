package com.oplus.sdp.model;

import com.oplus.sdp.fact.TravelTime;

/**
 * A train or plane ticket as BaseTrainDao reads it from a TrainInfo or PlaneInfo individual.
 * status is 0 while the trip is pending.
 */
public class TicketInfo extends TripInfo {
    public String ticketName;
    public int status;
    public Boolean logicTicket;
    public String jointTicket;
    public Boolean domesticLongTrip;
    public String travelKeyMD5;
    public Long receivedTime;
    public Long completeTime;
    public Boolean securityCheck;
    public String checkIn;
    public String seatNumber;
    public String arrivalDateTime;

    private TravelTime planTime;
    private TravelTime realTime;

    /**
     * A ticket is told apart by the MD5 key of its trip.
     */
    @Override
    public String getKey() {
        return travelKeyMD5;
    }

    public String getTravelNumber() {
        return ticketName;
    }

    public void setTravelNumber(String travelNumber) {
        ticketName = travelNumber;
    }

    public Integer getTravelingStatus() {
        return status;
    }

    /**
     * A null status is kept as 0, pending.
     */
    public void setTravelingStatus(Integer travelingStatus) {
        status = travelingStatus == null ? 0 : travelingStatus;
    }

    /**
     * The planned times, held in plannedDeparture and plannedArrival.
     */
    public TravelTime getPlanTime() {
        if (planTime == null) {
            planTime = TravelTime.over(plannedDeparture, plannedArrival);
        }
        return planTime;
    }

    public void setPlanTime(TravelTime travelTime) {
        if (travelTime != null) {
            travelTime.bind(plannedDeparture, plannedArrival);
        }
        planTime = travelTime;
    }

    /**
     * The actual times, held in departure and arrival.
     */
    public TravelTime getRealTime() {
        if (realTime == null) {
            realTime = TravelTime.over(departure, arrival);
        }
        return realTime;
    }

    public void setRealTime(TravelTime travelTime) {
        if (travelTime != null) {
            travelTime.bind(departure, arrival);
        }
        realTime = travelTime;
    }
}
