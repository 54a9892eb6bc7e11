package com.oplus.sdp.ticket;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.model.TimeRange;

/**
 * One ticket of a trip: its order number, the time it is valid for (departure to arrival, epoch
 * milliseconds as text) and the stations it leaves from and arrives at. Joint tickets are found
 * by matching one ticket's arrival station and time to the next one's departure.
 */
public class Ticket extends DataObject {
    public String orderNumber;
    public TimeRange timeRange;
    public String departureStation;
    public String arrivalStation;

    public TimeRange getTimeRange() {
        return timeRange;
    }

    public String getDepartureStation() {
        return departureStation;
    }

    public String getArrivalStation() {
        return arrivalStation;
    }

    /**
     * A ticket is told apart from the others by its order number.
     */
    @Override
    public String getKey() {
        return orderNumber;
    }
}
