/*
 * Holds one hotel record: name, address, room type, a date string and a Long timestamp, an Integer
 * status code and a nested city block with coordinates. Fields are private with getters only and
 * no @SerializedName, so any name-based mapping depends on these exact names, which @Keep
 * preserves. The toString methods give log lines where the timestamp, hotel address, city name and
 * coordinates go through MetisUtils privacy helpers and the rest is appended as stored.
 */
package com.oplus.metis.v2.thirdparty.metis;

import androidx.annotation.Keep;

import com.oplus.metis.v2.util.MetisUtils;

@Keep
public final class HotelRecommandData {

    /**
     * City-level location block; latitude and longitude are boxed Doubles and stay null until set.
     */
    @Keep
    public static final class CityInfoBean {

        private String cityName;
        private String country;
        private String countryCode;
        private Double latitude;
        private Double longitude;
        private String province;

        public final String getCityName() {
            return this.cityName;
        }

        public final String getCountry() {
            return this.country;
        }

        public final String getCountryCode() {
            return this.countryCode;
        }

        public final Double getLatitude() {
            return this.latitude;
        }

        public final Double getLongitude() {
            return this.longitude;
        }

        public final String getProvince() {
            return this.province;
        }

        /**
         * Country, country code and province are appended as stored, while city name and both
         * coordinates go through MetisUtils helpers; longitude is printed before latitude.
         */
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("CityInfoBean(country=");
            builder.append(this.country);
            builder.append(", countryCode=");
            builder.append(this.countryCode);
            builder.append(", province=");
            builder.append(this.province);
            builder.append(", cityName=");
            builder.append(MetisUtils.getPrivacyHashTail(this.cityName));
            builder.append(", longitude=");
            builder.append(MetisUtils.getPrivacyLocation(this.longitude));
            builder.append(", latitude=");
            builder.append(MetisUtils.getPrivacyLocation(this.latitude));
            return builder.toString();
        }
    }

    private CityInfoBean cityInfo;
    private String hotelAddress;
    private String hotelName;
    private String inDate;
    /**
     * Stored independently of inDate; nothing here checks that the two values agree.
     */
    private Long inTimestamp;
    private String roomType;
    /**
     * Boxed Integer, so an unset status prints 'null' in toString rather than 0.
     */
    private Integer scheduleStatus;

    public final CityInfoBean getCityInfo() {
        return this.cityInfo;
    }

    public final String getHotelAddress() {
        return this.hotelAddress;
    }

    public final String getHotelName() {
        return this.hotelName;
    }

    public final String getInDate() {
        return this.inDate;
    }

    public final Long getInTimestamp() {
        return this.inTimestamp;
    }

    public final String getRoomType() {
        return this.roomType;
    }

    public final Integer getScheduleStatus() {
        return this.scheduleStatus;
    }

    /**
     * cityInfo comes last and delegates to CityInfoBean.toString, or prints 'null' when unset.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("HotelRecommandData(hotelName=");
        builder.append(this.hotelName);
        builder.append(", inDate=");
        builder.append(this.inDate);
        builder.append(", inTimestamp=");
        builder.append(MetisUtils.getPrivacyTimestamp(this.inTimestamp));
        builder.append(", roomType=");
        builder.append(this.roomType);
        builder.append(", hotelAddress=");
        builder.append(MetisUtils.getPrivacyHashTail(this.hotelAddress));
        builder.append(", scheduleStatus=");
        builder.append(this.scheduleStatus);
        builder.append(", cityInfo=");
        builder.append(this.cityInfo);
        builder.append(')');
        return builder.toString();
    }
}
