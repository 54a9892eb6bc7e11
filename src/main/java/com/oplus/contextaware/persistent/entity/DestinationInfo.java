package com.oplus.contextaware.persistent.entity;

/**
 * One row of the destination_info table, keyed by currentTime.
 */
public class DestinationInfo {
    private long currentTime;
    private String province;
    private String cityName;
    private String detailedName;
    private String homeAddress;
    private String companyAddress;

    public DestinationInfo(long currentTime, String province, String cityName, String detailedName, String homeAddress, String companyAddress) {
        this.currentTime = currentTime;
        this.province = province;
        this.cityName = cityName;
        this.detailedName = detailedName;
        this.homeAddress = homeAddress;
        this.companyAddress = companyAddress;
    }

    public final long getCurrentTime() {
        return this.currentTime;
    }

    public final String getProvince() {
        return this.province;
    }

    public final String getCityName() {
        return this.cityName;
    }

    public final String getDetailedName() {
        return this.detailedName;
    }

    public final String getHomeAddress() {
        return this.homeAddress;
    }

    public final String getCompanyAddress() {
        return this.companyAddress;
    }
}
