package com.oplus.sdp.fact;

import com.oplus.sdp.dao2.LocationDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * Where the user is: coordinates, the place's administrative names and codes, the fence it
 * belongs to, and the trip figures kept for it.
 */
public class LocationFact extends DataObject {

    public Double latitude;
    public Double longitude;
    public Long timestamp;
    public CoordinateFact coordinates;
    public EnvironmentFact environment;

    public String country;
    public String countryName;
    public String countryNameEn;
    public String countryCode;
    public String countryCodeIso;
    public Integer mcc;
    public String currencyCode;
    public String province;
    public String provinceName;
    public String adminArea;
    public String cityName;
    public String localCityName;
    public String displayCity;
    public String locality;
    public String administrativeDistrict;
    public String districtName;
    public String cityCode;
    public String districtCode;
    public String regionCode;
    public String category;
    public Boolean isSpecialRegion;
    public Boolean cnSpecialAdministrativeRegion;
    public Double timezone;
    public String timezoneCityName;

    public String originCountry;
    public String originCountryCode;
    public String originCityName;
    public String desName;
    public Long citySwitchTimestamp;
    public Long arrivedTime;
    public Long curDuration;
    public Long normalDuration;

    public String fenceName;
    public Double primaryValue;
    public Double secondaryValue;
    public Boolean nearUser;
    public Boolean sensitivePlace;

    @Override
    public BaseFactDao getDao() {
        return new LocationDao();
    }

    /**
     * A fenced place is identified by its fence; any other location has no identity of its own.
     */
    @Override
    public String getKey() {
        return fenceName == null ? null : getOntologyClassName() + "[" + fenceName + "]";
    }

    @Override
    public String toString() {
        return "LocationFact(latitude=" + latitude + ", longitude=" + longitude + ", countryCode=" + countryCode
                + ", province=" + province + ", cityName=" + cityName + ", timestamp=" + timestamp + ')';
    }
}
