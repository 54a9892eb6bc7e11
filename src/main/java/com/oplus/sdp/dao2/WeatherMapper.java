/*
 * Maps a WeatherFact to and from an ontology individual: four links to weather event objects, plus
 * five data values for app state, temperature, session, card display failure and data state.
 * Writes go through updateFact or addProperty after BaseMapper's own handling. getFact reads the
 * values back and type-checks each single link before assigning it. getCurWeatherIndividual
 * fetches the individual named CurWeather directly, and fireStatisticsId tags this mapper with a
 * fixed id.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.model.DeviceEvent;
import com.oplus.sdp.model.RainForecastEvent;
import com.oplus.sdp.model.WeatherFact;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.OntologyUtils;
import java.util.concurrent.CopyOnWriteArrayList;

public class WeatherMapper extends BaseMapper {
    /**
     * Looks up the individual by the fixed name CurWeather, while getIndividual is given the fact.
     */
    public final Individual getCurWeatherIndividual() {
        return OntologyUtils.getIndividualByIndividualName("CurWeather");
    }

    @Override
    public final String fireStatisticsId() {
        return "weather_dao";
    }

    /**
     * This property list must stay in step with addProperty and getFact. All three use the same
     * names, with the four links written as object types and the other five values as data types.
     */
    @Override
    public boolean updateFact(Individual ind, DataObject newFact) {
        WeatherFact weatherFact = (WeatherFact) newFact;
        super.updateFact(ind, newFact);
        OntologyUtils.updateObjectTypeObject(ind, "hasWeatherWarnings", weatherFact.hasWeatherWarnings);
        OntologyUtils.updateObjectTypeObject(ind, "hasRainForecast", weatherFact.hasRainForecast);
        OntologyUtils.updateObjectTypeObject(ind, "hasNewWeatherWarnings", weatherFact.hasNewWeatherWarnings);
        OntologyUtils.updateObjectTypeObject(ind, "hasNewRainForecast", weatherFact.hasNewRainForecast);
        OntologyUtils.updateDataTypeObject(ind, "weatherAppState", weatherFact.weatherAppState);
        OntologyUtils.updateDataTypeObject(ind, "tempWeather", weatherFact.tempWeather);
        OntologyUtils.updateDataTypeObject(ind, "session", weatherFact.session);
        OntologyUtils.updateDataTypeObject(ind, "cardShowFail", weatherFact.cardShowFail);
        OntologyUtils.updateDataTypeObject(ind, "weatherDataState", weatherFact.weatherDataState);
        return true;
    }

    @Override
    public boolean addProperty(Individual ind, DataObject fact) {
        WeatherFact weatherFact = (WeatherFact) fact;
        super.addProperty(ind, fact);
        OntologyUtils.addObjectTypeObject(ind, "hasWeatherWarnings", weatherFact.hasWeatherWarnings);
        OntologyUtils.addObjectTypeObject(ind, "hasRainForecast", weatherFact.hasRainForecast);
        OntologyUtils.addObjectTypeObject(ind, "hasNewWeatherWarnings", weatherFact.hasNewWeatherWarnings);
        OntologyUtils.addObjectTypeObject(ind, "hasNewRainForecast", weatherFact.hasNewRainForecast);
        OntologyUtils.addDataTypeObject(ind, "weatherAppState", weatherFact.weatherAppState);
        OntologyUtils.addDataTypeObject(ind, "tempWeather", weatherFact.tempWeather);
        OntologyUtils.addDataTypeObject(ind, "session", weatherFact.session);
        OntologyUtils.addDataTypeObject(ind, "cardShowFail", weatherFact.cardShowFail);
        OntologyUtils.addDataTypeObject(ind, "weatherDataState", weatherFact.weatherDataState);
        return true;
    }

    /**
     * Only delegates to BaseMapper. Because it is final, subclasses of this non-final class cannot
     * change how the individual is found.
     */
    @Override
    public final Individual getIndividual(DataObject fact) {
        return super.getIndividual(fact);
    }

    @Override
    public boolean getFact(Individual ind, DataObject returnFact) {
        WeatherFact weatherFact = (WeatherFact) returnFact;
        super.getFact(ind, returnFact);
        // Single links are checked with instanceof instead of being cast, so a missing link or one
        // of an unexpected type becomes null instead of throwing. For example, a
        // hasNewRainForecast object that is not a RainForecastEvent leaves that field null.
        DataObject objectTypeObject = OntologyUtils.getObjectTypeObject(ind, "hasWeatherWarnings");
        weatherFact.hasWeatherWarnings = objectTypeObject instanceof DeviceEvent ? (DeviceEvent) objectTypeObject : null;
        DataObject objectTypeObject2 = OntologyUtils.getObjectTypeObject(ind, "hasRainForecast");
        weatherFact.hasRainForecast = objectTypeObject2 instanceof DeviceEvent ? (DeviceEvent) objectTypeObject2 : null;
        // hasNewWeatherWarnings is the only link read as a list of all its linked objects, so it
        // can carry several warnings.
        CopyOnWriteArrayList<DataObject> listObjectTypeObject = OntologyUtils.listObjectTypeObject(ind, "hasNewWeatherWarnings");
        weatherFact.hasNewWeatherWarnings = listObjectTypeObject;
        DataObject objectTypeObject3 = OntologyUtils.getObjectTypeObject(ind, "hasNewRainForecast");
        weatherFact.hasNewRainForecast = objectTypeObject3 instanceof RainForecastEvent ? (RainForecastEvent) objectTypeObject3 : null;
        // weatherAppState, tempWeather and weatherDataState are read as ints, session as a string
        // and cardShowFail as a boolean.
        weatherFact.weatherAppState = OntologyUtils.getIntDataTypeObject(ind, "weatherAppState");
        weatherFact.tempWeather = OntologyUtils.getIntDataTypeObject(ind, "tempWeather");
        weatherFact.session = OntologyUtils.getStringDataTypeObject(ind, "session");
        weatherFact.cardShowFail = OntologyUtils.getBooleanDataTypeObject(ind, "cardShowFail");
        weatherFact.weatherDataState = OntologyUtils.getIntDataTypeObject(ind, "weatherDataState");
        return true;
    }
}
