package com.oplus.sdp.model;

import com.oplus.sdp.dao2.WeatherMapper;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

import java.util.List;

/**
 * A fact that WeatherMapper writes to and reads from its ontology individual.
 */
public class WeatherFact extends DataObject {
    public Boolean cardShowFail;
    public RainForecastEvent hasNewRainForecast;
    public List<DataObject> hasNewWeatherWarnings;
    public DeviceEvent hasRainForecast;
    public DeviceEvent hasWeatherWarnings;
    public String session;
    public Integer tempWeather;
    public Integer weatherAppState;
    public Integer weatherDataState;

    @Override
    public BaseFactDao getDao() {
        return new WeatherMapper();
    }
}
