package com.oplus.metis.v2.thirdparty.traveling;

import com.oplus.metis.v2.util.MetisUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.y8.b;

/**
 * Train trip record. Boxed fields stay null when absent, so callers must null-check them before
 * unboxing.
 */
public class TrainTravelData {
    @b("trainNumber")
    public String mTrainNumber;

    @b("trainDate")
    public String mTrainDate;

    @b("planDepartureTimestamp")
    public Long mPlanDepartureTimestamp;

    @b("realDepartureTimestamp")
    public Long mRealDepartureTimestamp;

    @b("departurePlace")
    public StationData mDeparturePlace;

    @b("planArrivalTimestamp")
    public Long mPlanArrivalTimestamp;

    @b("realArrivalTimestamp")
    public Long mRealArrivalTimestamp;

    @b("arrivalPlace")
    public StationData mArrivalPlace;

    @b("trainStatus")
    public String mTrainStatus;

    @b("ticketStatus")
    public Integer mTicketStatus;

    @b("checkPoint")
    public String mCheckPoint;

    @b("carriageNumber")
    public String mCarriageNumber;

    @b("seatNumber")
    public String mSeatNumber;

    @b("seatType")
    public String mSeatType;

    @b("startCheckTimestamp")
    public Long mStartCheckTimestamp;

    @b("stopCheckTimestamp")
    public Long mStopCheckTimestamp;

    /**
     * Float, so a value that is not exact in binary floating point comes back approximate.
     */
    @b("hours")
    public Float mHours;

    @b("miles")
    public Float mMiles;

    /**
     * Integer, not Boolean. Any convention for its values lives with whoever reads it.
     */
    @b("hasMeal")
    public Integer mHasMeal;

    @b("hasWifi")
    public Integer mHasWifi;

    @b("mealExpireTime")
    public Long mMealExpireTime;

    @b("scheduleStatus")
    public Integer mScheduleStatus;

    @b("receivedTime")
    public Long mReceivedTime;

    @b("trainTripId")
    public String mTrainTripId;

    /**
     * Primitive boolean, so it reads false when never set, unlike the boxed fields.
     */
    @b("securityCheck")
    public boolean mSecurityCheckStatus;

    public static class StationData {
        @b("country")
        public String mCountry;

        @b("province")
        public String mProvince;

        @b("city")
        public String mCity;

        /**
         * This key is snake_case, unlike the camelCase keys used everywhere else in these classes.
         */
        @b("country_code")
        public String mCountryCode;

        @b("station")
        public Station mStation;

        public static class Station {
            @b("name")
            public String mName;

            @b("code")
            public String mCode;

            @b("longitude")
            public Double mLongitude;

            @b("latitude")
            public Double mLatitude;

            /**
             * Coordinates go through getPrivacyLocation before they are appended.
             */
            @Override
            public String toString() {
                return ValueUtils.newStringBuilder("Station{").append("mName='").append(mName).append('\'').append(", mCode='").append(mCode).append('\'')
                        .append(", mLongitude=").append(MetisUtils.getPrivacyLocation(mLongitude)).append(", mLatitude=").append(MetisUtils.getPrivacyLocation(mLatitude))
                        .append('}').toString();
            }
        }

        /**
         * The city passes through getPrivacyHashTail. mStation prints through its own toString, or
         * as "null".
         */
        @Override
        public String toString() {
            return ValueUtils.newStringBuilder("StationData{").append("mCountry='").append(mCountry).append('\'').append(", mCountryCode='").append(mCountryCode).append('\'')
                    .append(", mProvince='").append(mProvince).append('\'').append(", mCity='").append(MetisUtils.getPrivacyHashTail(mCity)).append('\'')
                    .append(", mStation=").append(mStation).append('}').toString();
        }
    }

    /**
     * Train number, both departure timestamps, carriage number and seat number pass through the
     * MetisUtils privacy helpers. A new sensitive field added here should do the same.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = ValueUtils.newStringBuilder("TrainTravelData{").append("mTrainNumber='").append(MetisUtils.getPrivacyTicketNumber(mTrainNumber)).append('\'');
        stringBuilder.append(", mTrainDate='").append(mTrainDate).append('\'');
        stringBuilder.append(", mPlanDepartureTimestamp=").append(MetisUtils.getPrivacyTimestamp(mPlanDepartureTimestamp));
        stringBuilder.append(", mRealDepartureTimestamp=").append(MetisUtils.getPrivacyTimestamp(mRealDepartureTimestamp));
        stringBuilder.append(", mDeparturePlace=").append(mDeparturePlace).append(", mPlanArrivalTimestamp=").append(mPlanArrivalTimestamp);
        stringBuilder.append(", mRealArrivalTimestamp=").append(mRealArrivalTimestamp).append(", mArrivalPlace=").append(mArrivalPlace).append(", mTrainStatus='");
        stringBuilder.append(mTrainStatus).append('\'').append(", mTicketStatus=").append(mTicketStatus).append(", mCheckPoint='").append(mCheckPoint).append('\'');
        stringBuilder.append(", mCarriageNumber='").append(MetisUtils.getPrivacyHashTail(mCarriageNumber)).append('\'').append(", mSeatNumber='").append(MetisUtils.getPrivacyHashTail(mSeatNumber)).append('\'');
        stringBuilder.append(", mSeatType='").append(mSeatType).append('\'').append(", mStartCheckTimestamp=").append(mStartCheckTimestamp).append(", mStopCheckTimestamp=").append(mStopCheckTimestamp);
        stringBuilder.append(", mHours=").append(mHours).append(", mMiles=").append(mMiles).append(", mHasMeal=").append(mHasMeal).append(", mHasWifi=").append(mHasWifi);
        stringBuilder.append(", mMealExpireTime=").append(mMealExpireTime).append(", mScheduleStatus=").append(mScheduleStatus).append(", mReceivedTime=").append(mReceivedTime);
        stringBuilder.append(", mTrainTripId=").append(mTrainTripId).append(", mSecurityCheckStatus=").append(mSecurityCheckStatus);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
