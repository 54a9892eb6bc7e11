package com.oplus.sdp.model;

import com.oplus.sdp.dao2.BaseTrainDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A trip by train or plane: its planned and actual departure and arrival. Each time is kept as
 * text holding epoch milliseconds, empty when unknown.
 */
public class TripInfo extends DataObject {

    /**
     * One point in time of the trip, as epoch milliseconds in text.
     */
    public static class TripTime {
        public String time;

        public TripTime() {
        }

        public TripTime(String time) {
            this.time = time;
        }
    }

    public TripTime departure = new TripTime();
    public TripTime plannedDeparture = new TripTime();
    public TripTime arrival = new TripTime();
    public TripTime plannedArrival = new TripTime();

    @Override
    public BaseFactDao getDao() {
        return new BaseTrainDao();
    }
}
