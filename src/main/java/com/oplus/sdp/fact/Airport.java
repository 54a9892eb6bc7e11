package com.oplus.sdp.fact;

import com.oplus.sdp.dao2.AirportDao;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * An airport a flight leaves from or arrives at, named by its airport name (with the terminal when
 * known). duration is the time in seconds usually needed to get into the airport before
 * departure; mcc is the mobile country code of an airport abroad.
 */
public class Airport extends PlaceFact {
    public String airportName;
    public String airportCode;
    public String country;
    public String countryCode;
    public String province;
    public String city;
    public Coordinate coordinate;
    public Long duration;
    public String travelRegion;
    public Integer mcc;

    @Override
    public BaseFactDao getDao() {
        return new AirportDao();
    }

    @Override
    public String getOntologyClassName() {
        return "Airport";
    }

    @Override
    public String getKey() {
        return airportName;
    }
}
