package com.oplus.sceneservice.sdk.dataprovider.bean;

/**
 * Stand-in for the OEM scene service's user profile record (home, company, commute): plain
 * fields; -1 marks an unknown commute time.
 */
public class UserProfileInfo {
    public double mHomeLongitude;
    public double mHomeLatitude;
    public double mCompanyLongitude;
    public double mCompanyLatitude;
    public String mHomeLatLonType;
    public String mCompanyLatLonType;
    public double mCoarseWgs84HomeLongitude;
    public double mCoarseWgs84HomeLatitude;
    public double mCoarseWgs84CompanyLongitude;
    public double mCoarseWgs84CompanyLatitude;
    public String mHomeAddress;
    public String mCompanyAddress;
    public int mLeaveHomeTimeType;
    public int mLeaveCompanyTimeType;
    public int mLeaveHomeHour = -1;
    public int mLeaveHomeMin = -1;
    public int mLeaveCompanyHour = -1;
    public int mLeaveCompanyMin = -1;
}
