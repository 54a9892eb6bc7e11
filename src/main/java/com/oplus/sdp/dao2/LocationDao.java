/*
 * Maps a LocationFact onto an ontology individual as a long list of data-type properties plus two
 * object-type links, hasCoordinates and hasEnvironment, on top of BaseFactDao. Two static helpers
 * shape derived state: updateProvince stores the province and sets outboundCountryCode and
 * isCNSpecialAdministrativeRegion from its text, and updateTripDistance recomputes the
 * home-to-office distance on the trip preference individual. addProperty, updateFact, deleteFact
 * and deleteProperty each end by calling updateTripDistance, so any location write or delete
 * refreshes that distance. loadCurrentLocation and updateCurrentLocation apply getFact and
 * updateFact to the fixed CurLocation individual.
 */
package com.oplus.sdp.dao2;

import android.location.Location;
import android.text.TextUtils;

import com.oplus.sdp.fact.CoordinateFact;
import com.oplus.sdp.fact.EnvironmentFact;
import com.oplus.sdp.fact.LocationFact;
import com.oplus.sdp.model.TripPreference;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

public class LocationDao extends BaseFactDao {
    public static final String CLIENT_NAME = "LocationDao";
    /**
     * Fixed individual names used by the current-location helpers; CurCoordinate only ever
     * receives latitude and longitude here.
     */
    private static final String CURRENT_COORDINATE_INDIVIDUAL_NAME = "CurCoordinate";
    private static final String CURRENT_LOCATION_INDIVIDUAL_NAME = "CurLocation";
    private static final String HAS_LATITUDE = "hasLatitude";
    private static final String HAS_LONGITUDE = "hasLongitude";

    /**
     * Writes the province string and derives two region values from it. A null individual or a
     * null or empty province returns at once, leaving province, outboundCountryCode and
     * isCNSpecialAdministrativeRegion as they were. Otherwise the checks run in order and the
     * first match wins: a province containing 香港 sets outboundCountryCode to HK and the flag to
     * true, 澳门 gives MO and 台湾 gives TW.
     */
    public static void updateProvince(String fact, Individual individual) {
        if (individual == null || TextUtils.isEmpty(fact)) {
            return;
        }

        // Reported through SceneUtils.queryMetisValue only once the guard has passed, so calls
        // that return early are not reported.
        SceneUtils.queryMetisValue(CLIENT_NAME, "addAndUpdateProvince");

        OntologyUtils.updateDataTypeObject(individual, "province", fact);
        // Matching uses contains, so the region name may appear anywhere in the province text, for
        // example followed by a suffix.
        if (fact.contains("香港")) {
            OntologyUtils.updateDataTypeObject(individual, "outboundCountryCode", "HK");
            OntologyUtils.updateDataTypeObject(individual, "isCNSpecialAdministrativeRegion", true);
        } else if (fact.contains("澳门")) {
            OntologyUtils.updateDataTypeObject(individual, "outboundCountryCode", "MO");
            OntologyUtils.updateDataTypeObject(individual, "isCNSpecialAdministrativeRegion", true);
        } else if (fact.contains("台湾")) {
            OntologyUtils.updateDataTypeObject(individual, "outboundCountryCode", "TW");
            OntologyUtils.updateDataTypeObject(individual, "isCNSpecialAdministrativeRegion", true);
        } else {
            // For any other province only the flag is set; outboundCountryCode keeps what the
            // caller wrote before, which in addProperty and updateFact is countryCode.
            OntologyUtils.updateDataTypeObject(individual, "isCNSpecialAdministrativeRegion", false);
        }
    }

    /**
     * Recomputes the straight-line distance between the UserHome and UserOffice individuals from
     * their hasLatitude and hasLongitude values. It ignores which individual the caller just
     * changed, so every caller triggers the same full recomputation from those four stored values.
     */
    public static void updateTripDistance() {
        Individual oUtils0 = OntologyUtils.getIndividualByIndividualName("UserHome");
        Double latitude0 = OntologyUtils.getDoubleDataTypeObject(oUtils0, "hasLatitude");
        Double longitude0 = OntologyUtils.getDoubleDataTypeObject(oUtils0, "hasLongitude");

        Individual oUtils1 = OntologyUtils.getIndividualByIndividualName("UserOffice");
        Double latitude1 = OntologyUtils.getDoubleDataTypeObject(oUtils1, "hasLatitude");
        Double longitude1 = OntologyUtils.getDoubleDataTypeObject(oUtils1, "hasLongitude");

        TripPreferenceDao dao = new TripPreferenceDao();
        // All four coordinates must be present; if any one is null the existing tripDistance is
        // deleted rather than kept, so a missing home or office coordinate clears the distance.
        if (latitude0 != null && longitude0 != null && latitude1 != null && longitude1 != null) {
            float [] distance = new float[1];
            // distanceBetween writes the distance in metres into distance[0]; a one-element array
            // is enough because only that first value is read.
            Location.distanceBetween(latitude0, longitude0, latitude1, longitude1, distance);
            // Only tripDistance is set on this fresh TripPreference; a distance[0] of 12345.0
            // metres is stored as 12.345.
            TripPreference tripPreferenceFact = new TripPreference();
            // distanceBetween yields metres; the trip distance is kept in kilometres
            tripPreferenceFact.tripDistance = Double.valueOf(distance[0]) / 1000;
            dao.updateFact(dao.getTripPreferenceIndividual(), tripPreferenceFact);
        } else {
            OntologyUtils.deleteDataTypeProperty(dao.getTripPreferenceIndividual(), "tripDistance");
        }
    }

    /**
     * Fills the caller's fact in place from the CurLocation individual through getFact; the fact's
     * previous field values are overwritten by whatever getFact reads.
     */
    public final void loadCurrentLocation(LocationFact fact) {
        Individual oUtils = OntologyUtils.getIndividualByIndividualName(CURRENT_LOCATION_INDIVIDUAL_NAME);
        getFact(oUtils, fact);
    }

    /**
     * Writes the fact to CurLocation through updateFact, which also runs updateProvince and
     * updateTripDistance, then separately copies latitude and longitude onto the CurCoordinate
     * individual. fact.toString() is evaluated first, so a null fact fails before anything is
     * written.
     */
    public final void updateCurrentLocation(LocationFact fact) {
        SceneUtils.queryMetisValue(CLIENT_NAME, new StringBuilder().append("updateCurrentLocation ").append(fact.toString()).toString());
        updateFact(OntologyUtils.getIndividualByIndividualName(CURRENT_LOCATION_INDIVIDUAL_NAME), fact);

        Individual coordinate = OntologyUtils.getIndividualByIndividualName(
                CURRENT_COORDINATE_INDIVIDUAL_NAME);

        OntologyUtils.updateDataTypeObject(coordinate, HAS_LATITUDE,
                fact.latitude);
        OntologyUtils.updateDataTypeObject(coordinate, HAS_LONGITUDE,
                fact.longitude);
    }

    /**
     * Adds every location field as a new property after the base class has added its own. province
     * is not added directly: updateProvince, called near the end, writes it and may overwrite
     * outboundCountryCode. For example, countryCode CN with a province containing 香港 ends with
     * outboundCountryCode HK, while any other province leaves it CN.
     */
    @Override
    public boolean addProperty(Individual fromIndividual, DataObject fact) {
        LocationFact locationFact = (LocationFact) fact;
        super.addProperty(fromIndividual, fact);
        OntologyUtils.addDataTypeObject(fromIndividual, "country", locationFact.country);
        OntologyUtils.addDataTypeObject(fromIndividual, "originCountry", locationFact.originCountry);
        OntologyUtils.addDataTypeObject(fromIndividual, "countryCode", locationFact.countryCode);
        // Seeded from countryCode, not from a field of its own; updateProvince below replaces it
        // for the three matched regions.
        OntologyUtils.addDataTypeObject(fromIndividual, "outboundCountryCode", locationFact.countryCode);
        OntologyUtils.addDataTypeObject(fromIndividual, "originCountryCode", locationFact.originCountryCode);
        OntologyUtils.addDataTypeObject(fromIndividual, "cityName", locationFact.cityName);
        OntologyUtils.addDataTypeObject(fromIndividual, "originCityName", locationFact.originCityName);
        OntologyUtils.addDataTypeObject(fromIndividual, "administrativeDistrict", locationFact.administrativeDistrict);
        OntologyUtils.addDataTypeObject(fromIndividual, "hasLongitude", locationFact.longitude);
        OntologyUtils.addDataTypeObject(fromIndividual, "hasLatitude", locationFact.latitude);

        // Coordinates and environment are linked as object-type properties, unlike the latitude
        // and longitude above, which are plain data values.
        OntologyUtils.addObjectTypeObject(fromIndividual, "hasCoordinates", locationFact.coordinates);

        OntologyUtils.addObjectTypeObject(fromIndividual, "hasEnvironment", locationFact.environment);
        OntologyUtils.addDataTypeObject(fromIndividual, "hasDesName", locationFact.desName);

        OntologyUtils.addDataTypeObject(fromIndividual, "isNearUser", locationFact.nearUser);

        OntologyUtils.addDataTypeObject(fromIndividual, "curDuration", locationFact.curDuration);
        OntologyUtils.addDataTypeObject(fromIndividual, "normalDuration", locationFact.normalDuration);

        OntologyUtils.addDataTypeObject(fromIndividual, "timezoneCityName", locationFact.timezoneCityName);
        OntologyUtils.addDataTypeObject(fromIndividual, "currencyCode", locationFact.currencyCode);
        OntologyUtils.addDataTypeObject(fromIndividual, "timezone", locationFact.timezone);

        OntologyUtils.addDataTypeObject(fromIndividual, "isSensitivePlace", locationFact.sensitivePlace);
        OntologyUtils.addDataTypeObject(fromIndividual, "hasTimestamp", locationFact.timestamp);
        OntologyUtils.addDataTypeObject(fromIndividual, "MCC", locationFact.mcc);
        // Runs after all the adds, so its update of outboundCountryCode overrides the countryCode
        // seed; an empty province skips it entirely.
        updateProvince(locationFact.province, fromIndividual);
        // Refreshes the home-to-office distance whichever individual was just written.
        updateTripDistance();
        return true;
    }

    @Override
    public final boolean deleteFact(DataObject fact) {
        super.deleteFact(fact);
        updateTripDistance();
        return true;
    }

    @Override
    public final boolean deleteProperty(Individual fromIndividual) {
        OntologyUtils.deleteDataTypeProperty(fromIndividual, "country");
        OntologyUtils.deleteDataTypeProperty(fromIndividual, "originCountry");
        OntologyUtils.deleteDataTypeProperty(fromIndividual, "countryCode");
        OntologyUtils.deleteDataTypeProperty(fromIndividual, "originCountryCode");
        OntologyUtils.deleteDataTypeProperty(fromIndividual, "province");
        OntologyUtils.deleteDataTypeProperty(fromIndividual, "cityName");
        OntologyUtils.deleteDataTypeProperty(fromIndividual, "originCityName");
        OntologyUtils.deleteDataTypeProperty(fromIndividual, "administrativeDistrict");
        OntologyUtils.deleteDataTypeProperty(fromIndividual, "hasLatitude");
        OntologyUtils.deleteDataTypeProperty(fromIndividual, "hasLongitude");

        OntologyUtils.deleteObjectTypeProperty(fromIndividual, "hasCoordinates");
        OntologyUtils.deleteObjectTypeProperty(fromIndividual, "hasEnvironment");

        OntologyUtils.deleteDataTypeProperty(fromIndividual, "isCNSpecialAdministrativeRegion");
        OntologyUtils.deleteDataTypeProperty(fromIndividual, "hasDesName");

        OntologyUtils.deleteDataTypeProperty(fromIndividual, "isNearUser");

        OntologyUtils.deleteDataTypeProperty(fromIndividual, "curDuration");
        OntologyUtils.deleteDataTypeProperty(fromIndividual, "normalDuration");

        OntologyUtils.deleteDataTypeProperty(fromIndividual, "timezoneCityName");
        OntologyUtils.deleteDataTypeProperty(fromIndividual, "currencyCode");
        OntologyUtils.deleteDataTypeProperty(fromIndividual, "timezone");

        OntologyUtils.deleteDataTypeProperty(fromIndividual, "isSensitivePlace");
        OntologyUtils.deleteDataTypeProperty(fromIndividual, "outboundCountryCode");

        OntologyUtils.deleteDataTypeProperty(fromIndividual, "citySwitchTimestamp");
        OntologyUtils.deleteDataTypeProperty(fromIndividual, "hasTimestamp");
        OntologyUtils.deleteDataTypeProperty(fromIndividual, "MCC");
        updateTripDistance();
        return true;

    }

    @Override
    public String fireStatisticsId() {
        return "location_dao";
    }

    @Override
    public boolean getFact(Individual fromIndividual, DataObject fact) {
        LocationFact locationFact = (LocationFact) fact;
        super.getFact(fromIndividual, fact);
        locationFact.country = OntologyUtils.getStringDataTypeObject(fromIndividual, "country");
        locationFact.originCountry = OntologyUtils.getStringDataTypeObject(fromIndividual, "originCountry");
        locationFact.countryCode = OntologyUtils.getStringDataTypeObject(fromIndividual, "countryCode");
        locationFact.originCountryCode = OntologyUtils.getStringDataTypeObject(fromIndividual, "originCountryCode");
        locationFact.province = OntologyUtils.getStringDataTypeObject(fromIndividual, "province");
        locationFact.cityName = OntologyUtils.getStringDataTypeObject(fromIndividual, "cityName");
        locationFact.originCityName = OntologyUtils.getStringDataTypeObject(fromIndividual, "originCityName");
        locationFact.administrativeDistrict = OntologyUtils.getStringDataTypeObject(fromIndividual, "administrativeDistrict");
        locationFact.longitude = OntologyUtils.getDoubleDataTypeObject(fromIndividual, "hasLongitude");
        locationFact.latitude = OntologyUtils.getDoubleDataTypeObject(fromIndividual, "hasLatitude");

        locationFact.environment = (EnvironmentFact) OntologyUtils.getObjectTypeObject(fromIndividual, "hasEnvironment");
        locationFact.coordinates = (CoordinateFact) OntologyUtils.getObjectTypeObject(fromIndividual, "hasCoordinates");

        // The ontology name carries an is prefix that the field name drops; the same pattern holds
        // for isNearUser and isSensitivePlace below.
        locationFact.cnSpecialAdministrativeRegion = OntologyUtils.getBooleanDataTypeObject(fromIndividual, "isCNSpecialAdministrativeRegion");

        locationFact.desName = OntologyUtils.getStringDataTypeObject(fromIndividual, "hasDesName");

        locationFact.nearUser = OntologyUtils.getBooleanDataTypeObject(fromIndividual, "isNearUser");

        locationFact.curDuration = OntologyUtils.getLongDataTypeObject(fromIndividual, "curDuration");
        locationFact.normalDuration = OntologyUtils.getLongDataTypeObject(fromIndividual, "normalDuration");

        locationFact.timezoneCityName = OntologyUtils.getStringDataTypeObject(fromIndividual, "timezoneCityName");
        locationFact.currencyCode = OntologyUtils.getStringDataTypeObject(fromIndividual, "currencyCode");
        locationFact.timezone = OntologyUtils.getDoubleDataTypeObject(fromIndividual, "timezone");

        locationFact.sensitivePlace = OntologyUtils.getBooleanDataTypeObject(fromIndividual, "isSensitivePlace");
        locationFact.timestamp = OntologyUtils.getLongDataTypeObject(fromIndividual, "hasTimestamp");
        locationFact.citySwitchTimestamp = OntologyUtils.getLongDataTypeObject(fromIndividual, "citySwitchTimestamp");
        locationFact.mcc = OntologyUtils.getIntDataTypeObject(fromIndividual, "MCC");
        return true;
    }

    @Override
    public boolean updateFact(Individual fromIndividual, DataObject fact) {
        LocationFact locationFact = (LocationFact) fact;
        super.updateFact(fromIndividual, fact);
        OntologyUtils.updateObjectTypeObject(fromIndividual, "hasEnvironment", locationFact.environment);
        OntologyUtils.updateObjectTypeObject(fromIndividual, "hasCoordinates", locationFact.coordinates);

        OntologyUtils.updateDataTypeObject(fromIndividual, "country", locationFact.country);
        OntologyUtils.updateDataTypeObject(fromIndividual, "originCountry", locationFact.originCountry);
        OntologyUtils.updateDataTypeObject(fromIndividual, "countryCode", locationFact.countryCode);
        OntologyUtils.updateDataTypeObject(fromIndividual, "outboundCountryCode", locationFact.countryCode);
        OntologyUtils.updateDataTypeObject(fromIndividual, "originCountryCode", locationFact.originCountryCode);
        OntologyUtils.updateDataTypeObject(fromIndividual, "province", locationFact.province);
        OntologyUtils.updateDataTypeObject(fromIndividual, "cityName", locationFact.cityName);
        OntologyUtils.updateDataTypeObject(fromIndividual, "originCityName", locationFact.originCityName);
        OntologyUtils.updateDataTypeObject(fromIndividual, "administrativeDistrict", locationFact.administrativeDistrict);
        OntologyUtils.updateDataTypeObject(fromIndividual, "hasLongitude", locationFact.longitude);
        OntologyUtils.updateDataTypeObject(fromIndividual, "hasLatitude", locationFact.latitude);

        OntologyUtils.updateDataTypeObject(fromIndividual, "hasDesName", locationFact.desName);

        OntologyUtils.updateDataTypeObject(fromIndividual, "isNearUser", locationFact.nearUser);

        OntologyUtils.updateDataTypeObject(fromIndividual, "curDuration", locationFact.curDuration);
        OntologyUtils.updateDataTypeObject(fromIndividual, "normalDuration", locationFact.normalDuration);

        OntologyUtils.updateDataTypeObject(fromIndividual, "timezoneCityName", locationFact.timezoneCityName);
        OntologyUtils.updateDataTypeObject(fromIndividual, "currencyCode", locationFact.currencyCode);
        OntologyUtils.updateDataTypeObject(fromIndividual, "timezone", locationFact.timezone);

        OntologyUtils.updateDataTypeObject(fromIndividual, "isSensitivePlace", locationFact.sensitivePlace);
        // citySwitchTimestamp is written only on this update path, not by addProperty.
        OntologyUtils.updateDataTypeObject(fromIndividual, "citySwitchTimestamp", locationFact.citySwitchTimestamp);
        OntologyUtils.updateDataTypeObject(fromIndividual, "hasTimestamp", locationFact.timestamp);

        OntologyUtils.updateDataTypeObject(fromIndividual, "MCC", locationFact.mcc);
        updateProvince(locationFact.province, fromIndividual);
        // Recalculated after every update, even one that does not touch UserHome or UserOffice.
        updateTripDistance();
        return true;
    }
}
