package com.oplus.sdp.fact;

import com.oplus.sdp.dao2.RailwayStationDao;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A railway station a train trip leaves from or arrives at, named by its station name. duration
 * is the time in seconds usually needed to get into the station before departure.
 */
public class RailwayStation extends PlaceFact {
    public String stationName;
    public String country;
    public String countryCode;
    public String province;
    public String city;
    public Coordinate coordinate;
    public Long duration;
    public String travelRegion;

    @Override
    public BaseFactDao getDao() {
        return new RailwayStationDao();
    }

    @Override
    public String getOntologyClassName() {
        return "RailwayStation";
    }

    @Override
    public String getKey() {
        return stationName;
    }
}
