/*
 * Extends the weather mapping with rain fields: whether it rains, a rain timestamp and a parameter
 * string. These are stored as ontology data properties on the weather individual. In each of add,
 * get and update, the parent WeatherMapper handles its own fields first.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.model.RainWeatherData;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.OntologyUtils;

public final class RainFact extends WeatherMapper {
    @Override // com.oplus.sdp.dao2.WeatherMapper
    public final boolean addProperty(Individual weatherInd, DataObject fact) {
        RainWeatherData weatherFact = (RainWeatherData) fact;
        super.addProperty(weatherInd, weatherFact);
        // The flag and timestamp are boxed into Boolean and Long here and unboxed again in
        // getFact. Their stored types must stay boolean and long for the round trip to work.
        OntologyUtils.addDataTypeObject(weatherInd, "hasRain", Boolean.valueOf(weatherFact.hasRain));
        OntologyUtils.addDataTypeObject(weatherInd, "rainTimeStamp", Long.valueOf(weatherFact.rainTimeStamp));
        OntologyUtils.addDataTypeObject(weatherInd, "rainParams", weatherFact.rainParams);
        return true;
    }

    @Override // com.oplus.sdp.dao2.WeatherMapper
    public final boolean getFact(Individual weatherInd, DataObject returnFact) {
        RainWeatherData weatherFact = (RainWeatherData) returnFact;
        super.getFact(weatherInd, returnFact);
        // Both lookups are unboxed straight into primitive fields, so a null result from either
        // throws NullPointerException. rainParams is assigned exactly as returned, without any
        // unboxing.
        Boolean booleanDataTypeObject = OntologyUtils.getBooleanDataTypeObject(weatherInd, "hasRain");
        weatherFact.hasRain = booleanDataTypeObject.booleanValue();
        Number longDataTypeObject = OntologyUtils.getLongDataTypeObject(weatherInd, "rainTimeStamp");
        weatherFact.rainTimeStamp = longDataTypeObject.longValue();
        String stringDataTypeObject = OntologyUtils.getStringDataTypeObject(weatherInd, "rainParams");
        weatherFact.rainParams = stringDataTypeObject;
        return true;
    }

    @Override // com.oplus.sdp.dao2.WeatherMapper
    public final boolean updateFact(Individual weatherInd, DataObject newFact) {
        RainWeatherData weatherFact = (RainWeatherData) newFact;
        super.updateFact(weatherInd, weatherFact);
        OntologyUtils.updateDataTypeObject(weatherInd, "hasRain", Boolean.valueOf(weatherFact.hasRain));
        OntologyUtils.updateDataTypeObject(weatherInd, "rainTimeStamp", Long.valueOf(weatherFact.rainTimeStamp));
        OntologyUtils.updateDataTypeObject(weatherInd, "rainParams", weatherFact.rainParams);
        return true;
    }
}
