package com.oplus.metis.v2.thirdparty.traveling;

import com.oplus.metis.v2.util.MetisUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.y8.b;

/**
 * Flight record. The boxed fields stay null when a value is absent, so callers must null-check
 * them before unboxing.
 */
public class PlaneTravelData {
    @b("flightNumber")
    public String mFlightNumber;

    @b("flightDate")
    public String mFlightDate;

    @b("airlineName")
    public String mAirlineName;

    @b("planDepartureTimestamp")
    public Long mPlanDepartureTimestamp;

    @b("realDepartureTimestamp")
    public Long mRealDepartureTimestamp;

    @b("departurePlace")
    public AirportData mDeparturePlace;

    @b("planArrivalTimestamp")
    public Long mPlanArrivalTimestamp;

    @b("realArrivalTimestamp")
    public Long mRealArrivalTimestamp;

    @b("arrivalPlace")
    public AirportData mArrivalPlace;

    @b("flightStatus")
    public String mFlightStatus;

    @b("checkInCounter")
    public String mCheckInCounter;

    @b("boardingGate")
    public String mBoardingGate;

    @b("carousel")
    public String mCarousel;

    @b("supportCheckIn")
    public Boolean mSupportCheckIn;

    @b("checkInOpenDate")
    public String mCheckInOpenDate;

    @b("checkInOpenTime")
    public String mCheckInOpenTime;

    @b("checkInCloseDate")
    public String mCheckInCloseDate;

    @b("checkInCloseTime")
    public String mCheckInCloseTime;

    @b("checkInStatus")
    public String mCheckInStatus;

    @b("boardingStatus")
    public String mBoardingStatus;

    @b("userCheckInStatus")
    public Boolean mUserCheckInStatus;

    @b("userBoardingStatus")
    public Boolean mUserBoardingStatus;

    @b("seatNumber")
    public String mSeatNumber;

    @b("scheduleStatus")
    public Integer mScheduleStatus;

    @b("receivedTime")
    public Long mReceivedTime;

    @b("flightKeyMD5")
    public String mFlightKeyMD5;

    /**
     * Primitive boolean, so it reads false when never set, unlike the boxed fields that stay null.
     */
    @b("securityCheck")
    public boolean mSecurityCheckStatus;

    /**
     * Departure or arrival location of a flight, with the airport nested in mAirport.
     */
    public static class AirportData {
        @b("country")
        public String country;

        @b("countryCode")
        public String countryCode;

        @b("province")
        public String province;

        @b("city")
        public String city;

        @b("airport")
        public AirportData.Airport mAirport;

        /**
         * The city passes through getPrivacyHashTail. mAirport is appended through its own
         * toString, or as "null" when absent.
         */
        @Override
        public String toString() {
            StringBuilder stringBuilder = ValueUtils.newStringBuilder("AirportData{").append("country='").append(country);
            stringBuilder.append('\'').append(", countryCode='").append(countryCode);
            stringBuilder.append('\'').append(", province='").append(province).append('\'');
            stringBuilder.append(", city='").append(MetisUtils.getPrivacyHashTail(city)).append('\'');
            stringBuilder.append(", mAirport=").append(mAirport).append('}');
            return stringBuilder.toString();
        }

        public static class Airport {
            @b("name")
            public String mName;

            @b("code")
            public String mCode;

            @b("longitude")
            public Double mLongitude;

            @b("latitude")
            public Double mLatitude;

            @b("terminal")
            public String mTerminal;

            /**
             * Longitude and latitude go through getPrivacyLocation before they are appended.
             */
            @Override
            public String toString() {
                return ValueUtils.newStringBuilder("Airport{").append("mName='").append(mName).append('\'').append(", mCode='").append(mCode).append('\'')
                        .append(", mTerminal='").append(mTerminal).append('\'').append(", mLongitude=").append(MetisUtils.getPrivacyLocation(mLongitude))
                        .append(", mLatitude=").append(MetisUtils.getPrivacyLocation(mLatitude)).append('}').toString();
            }
        }
    }

    /**
     * Flight number, both departure timestamps, carousel and seat number pass through the
     * MetisUtils privacy helpers. A new sensitive field added here should go through one of them
     * as well. Nested places print through their own toString.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = ValueUtils.newStringBuilder("PlaneTravelData{").append("mFlightNumber='").append(MetisUtils.getPrivacyTicketNumber(mFlightNumber)).append('\'');
        stringBuilder.append(", mFlightDate='").append(mFlightDate).append('\'').append(", mAirlineName='").append(mAirlineName).append('\'');
        stringBuilder.append(", mPlanDepartureTimestamp=").append(MetisUtils.getPrivacyTimestamp(mPlanDepartureTimestamp));
        stringBuilder.append(", mRealDepartureTimestamp=").append(MetisUtils.getPrivacyTimestamp(mRealDepartureTimestamp));
        stringBuilder.append(", mDeparturePlace=").append(mDeparturePlace).append(", mPlanArrivalTimestamp=").append(mPlanArrivalTimestamp);
        stringBuilder.append(", mRealArrivalTimestamp=").append(mRealArrivalTimestamp).append(", mArrivalPlace=").append(mArrivalPlace);
        stringBuilder.append(", mFlightStatus='").append(mFlightStatus).append('\'').append(", mCheckInCounter='").append(mCheckInCounter).append('\'');
        stringBuilder.append(", mBoardingGate='").append(mBoardingGate).append('\'').append(", mCarousel='").append(MetisUtils.getPrivacyHashTail(mCarousel)).append('\'');
        stringBuilder.append(", mSupportCheckIn=").append(mSupportCheckIn).append(", mCheckInOpenDate='").append(mCheckInOpenDate).append('\'');
        stringBuilder.append(", mCheckInOpenTime='").append(mCheckInOpenTime).append('\'').append(", mCheckInCloseDate='").append(mCheckInCloseDate).append('\'');
        stringBuilder.append(", mCheckInCloseTime='").append(mCheckInCloseTime).append('\'').append(", mCheckInStatus='").append(mCheckInStatus).append('\'');
        stringBuilder.append(", mBoardingStatus='").append(mBoardingStatus).append('\'').append(", mUserCheckInStatus=").append(mUserCheckInStatus);
        stringBuilder.append(", mUserBoardingStatus=").append(mUserBoardingStatus).append(", mSeatNumber='").append(MetisUtils.getPrivacyHashTail(mSeatNumber)).append('\'');
        stringBuilder.append(", mScheduleStatus=").append(mScheduleStatus).append(", mReceivedTime=").append(mReceivedTime).append(", mFlightKeyMD5=").append(mFlightKeyMD5);
        stringBuilder.append(", mSecurityCheckStatus=").append(mSecurityCheckStatus).append('}');
        return stringBuilder.toString();
    }
}
