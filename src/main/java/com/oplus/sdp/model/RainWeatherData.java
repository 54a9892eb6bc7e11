package com.oplus.sdp.model;

import com.oplus.sdp.dao2.RainFact;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that RainFact writes to and reads from its ontology individual.
 */
public class RainWeatherData extends WeatherFact {
    public boolean hasRain;
    public String rainParams;
    public long rainTimeStamp;

    @Override
    public BaseFactDao getDao() {
        return new RainFact();
    }
}
