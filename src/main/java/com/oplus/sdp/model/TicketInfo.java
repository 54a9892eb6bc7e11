package com.oplus.sdp.model;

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
}
