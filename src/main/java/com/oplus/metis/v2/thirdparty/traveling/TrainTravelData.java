/*
 * Holds one train journey as parsed by Gson, with fields bound to JSON keys through
 * @SerializedName and nested StationData and Station objects for departure and arrival. The three
 * toString methods chain together, with each nested object printing inside its parent. Some values
 * are masked through MetisUtils privacy helpers: the train number, the planned and real departure
 * times, the carriage and seat numbers, each place's city and the station coordinates. All other
 * fields print as stored.
 */
package com.oplus.metis.v2.thirdparty.traveling;

import com.oplus.metis.v2.util.MetisUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.google.gson.annotations.SerializedName;

public class TrainTravelData {
    @SerializedName("trainNumber")
    public String mTrainNumber;

    @SerializedName("trainDate")
    public String mTrainDate;

    /**
     * Boxed Long timestamps are null when their key is missing, so unbox them only after a check.
     */
    @SerializedName("planDepartureTimestamp")
    public Long mPlanDepartureTimestamp;

    @SerializedName("realDepartureTimestamp")
    public Long mRealDepartureTimestamp;

    @SerializedName("departurePlace")
    public StationData mDeparturePlace;

    @SerializedName("planArrivalTimestamp")
    public Long mPlanArrivalTimestamp;

    @SerializedName("realArrivalTimestamp")
    public Long mRealArrivalTimestamp;

    @SerializedName("arrivalPlace")
    public StationData mArrivalPlace;

    @SerializedName("trainStatus")
    public String mTrainStatus;

    /**
     * An Integer status code, printed as stored and not interpreted in this class.
     */
    @SerializedName("ticketStatus")
    public Integer mTicketStatus;

    @SerializedName("checkPoint")
    public String mCheckPoint;

    @SerializedName("carriageNumber")
    public String mCarriageNumber;

    @SerializedName("seatNumber")
    public String mSeatNumber;

    @SerializedName("seatType")
    public String mSeatType;

    @SerializedName("startCheckTimestamp")
    public Long mStartCheckTimestamp;

    @SerializedName("stopCheckTimestamp")
    public Long mStopCheckTimestamp;

    /**
     * Float duration and distance; each is null when absent.
     */
    @SerializedName("hours")
    public Float mHours;

    @SerializedName("miles")
    public Float mMiles;

    /**
     * Kept as Integer rather than Boolean, so Gson expects a number for these keys, not true or
     * false; each is null when absent.
     */
    @SerializedName("hasMeal")
    public Integer mHasMeal;

    @SerializedName("hasWifi")
    public Integer mHasWifi;

    @SerializedName("mealExpireTime")
    public Long mMealExpireTime;

    @SerializedName("scheduleStatus")
    public Integer mScheduleStatus;

    @SerializedName("receivedTime")
    public Long mReceivedTime;

    @SerializedName("trainTripId")
    public String mTrainTripId;

    /**
     * Bound to securityCheck. Being a primitive, it is left false when the key is missing.
     */
    @SerializedName("securityCheck")
    public boolean mSecurityCheckStatus;

    /**
     * One end of the journey, used for both departurePlace and arrivalPlace.
     */
    public static class StationData {
        @SerializedName("country")
        public String mCountry;

        @SerializedName("province")
        public String mProvince;

        @SerializedName("city")
        public String mCity;

        /**
         * Unlike the other keys in this file, this one uses the snake-case form country_code.
         */
        @SerializedName("country_code")
        public String mCountryCode;

        @SerializedName("station")
        public Station mStation;

        public static class Station {
            @SerializedName("name")
            public String mName;

            @SerializedName("code")
            public String mCode;

            @SerializedName("longitude")
            public Double mLongitude;

            @SerializedName("latitude")
            public Double mLatitude;

            @Override
            public String toString() {
                // Name and code print as stored; longitude and latitude go through
                // getPrivacyLocation.
                return ValueUtils.newStringBuilder("Station{").append("mName='").append(mName).append('\'').append(", mCode='").append(mCode).append('\'')
                        .append(", mLongitude=").append(MetisUtils.getPrivacyLocation(mLongitude)).append(", mLatitude=").append(MetisUtils.getPrivacyLocation(mLatitude))
                        .append('}').toString();
            }
        }

        @Override
        public String toString() {
            // Only the city is masked, via getPrivacyHashTail. mStation prints through
            // Station.toString, or as null.
            return ValueUtils.newStringBuilder("StationData{").append("mCountry='").append(mCountry).append('\'').append(", mCountryCode='").append(mCountryCode).append('\'')
                    .append(", mProvince='").append(mProvince).append('\'').append(", mCity='").append(MetisUtils.getPrivacyHashTail(mCity)).append('\'')
                    .append(", mStation=").append(mStation).append('}').toString();
        }
    }

    @Override
    public String toString() {
        // The train number is masked by getPrivacyTicketNumber.
        StringBuilder stringBuilder = ValueUtils.newStringBuilder("TrainTravelData{").append("mTrainNumber='").append(MetisUtils.getPrivacyTicketNumber(mTrainNumber)).append('\'');
        stringBuilder.append(", mTrainDate='").append(mTrainDate).append('\'');
        // Departure times are masked by getPrivacyTimestamp, while the arrival, check and meal
        // timestamps below print raw.
        stringBuilder.append(", mPlanDepartureTimestamp=").append(MetisUtils.getPrivacyTimestamp(mPlanDepartureTimestamp));
        stringBuilder.append(", mRealDepartureTimestamp=").append(MetisUtils.getPrivacyTimestamp(mRealDepartureTimestamp));
        stringBuilder.append(", mDeparturePlace=").append(mDeparturePlace).append(", mPlanArrivalTimestamp=").append(mPlanArrivalTimestamp);
        stringBuilder.append(", mRealArrivalTimestamp=").append(mRealArrivalTimestamp).append(", mArrivalPlace=").append(mArrivalPlace).append(", mTrainStatus='");
        stringBuilder.append(mTrainStatus).append('\'').append(", mTicketStatus=").append(mTicketStatus).append(", mCheckPoint='").append(mCheckPoint).append('\'');
        // Carriage and seat numbers are both masked by getPrivacyHashTail.
        stringBuilder.append(", mCarriageNumber='").append(MetisUtils.getPrivacyHashTail(mCarriageNumber)).append('\'').append(", mSeatNumber='").append(MetisUtils.getPrivacyHashTail(mSeatNumber)).append('\'');
        stringBuilder.append(", mSeatType='").append(mSeatType).append('\'').append(", mStartCheckTimestamp=").append(mStartCheckTimestamp).append(", mStopCheckTimestamp=").append(mStopCheckTimestamp);
        stringBuilder.append(", mHours=").append(mHours).append(", mMiles=").append(mMiles).append(", mHasMeal=").append(mHasMeal).append(", mHasWifi=").append(mHasWifi);
        stringBuilder.append(", mMealExpireTime=").append(mMealExpireTime).append(", mScheduleStatus=").append(mScheduleStatus).append(", mReceivedTime=").append(mReceivedTime);
        stringBuilder.append(", mTrainTripId=").append(mTrainTripId).append(", mSecurityCheckStatus=").append(mSecurityCheckStatus);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
