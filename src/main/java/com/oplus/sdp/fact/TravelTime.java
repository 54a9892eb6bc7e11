package com.oplus.sdp.fact;

import com.oplus.sdp.model.TripInfo;
import com.oplus.sdp.worker.ValueType;

/**
 * The departure and arrival times of a trip, planned or actual, as text holding epoch
 * milliseconds when dataType is LONG. Once a ticket takes it (TicketInfo.setPlanTime/setRealTime)
 * its times are the ticket's own TripTime slots, so writing a time here writes the ticket.
 */
public class TravelTime {
    private TripInfo.TripTime departure;
    private TripInfo.TripTime arrival;
    private ValueType dataType;
    private String timeZone;

    public TravelTime(String departureTime, String arrivalTime, ValueType dataType, String timeZone) {
        this.departure = new TripInfo.TripTime(departureTime);
        this.arrival = new TripInfo.TripTime(arrivalTime);
        this.dataType = dataType;
        this.timeZone = timeZone;
    }

    /**
     * A trip time over the given slots, with the times they already hold.
     */
    public static TravelTime over(TripInfo.TripTime departureSlot, TripInfo.TripTime arrivalSlot) {
        TravelTime travelTime = new TravelTime(null, null, null, null);
        travelTime.departure = departureSlot;
        travelTime.arrival = arrivalSlot;
        return travelTime;
    }

    /**
     * Makes the given slots hold this trip time, keeping the times already set here.
     */
    public void bind(TripInfo.TripTime departureSlot, TripInfo.TripTime arrivalSlot) {
        departureSlot.time = departure.time;
        arrivalSlot.time = arrival.time;
        departure = departureSlot;
        arrival = arrivalSlot;
    }

    public String getDepartureTime() {
        return departure.time;
    }

    public void setDepartureTime(String departureTime) {
        departure.time = departureTime;
    }

    public String getArrivalTime() {
        return arrival.time;
    }

    public void setArrivalTime(String arrivalTime) {
        arrival.time = arrivalTime;
    }

    public ValueType getDataType() {
        return dataType;
    }

    public void setDataType(ValueType dataType) {
        this.dataType = dataType;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    @Override
    public String toString() {
        return "TravelTime{departureTime=" + departure.time + ", arrivalTime=" + arrival.time + ", dataType=" + dataType + "}";
    }
}
