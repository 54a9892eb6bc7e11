/*
 * Holds one flight itinerary as parsed by Gson, with each field bound to a JSON key through
 * @SerializedName and nested AirportData and Airport objects for the departure and arrival places.
 * The three toString methods chain together, with each nested object printing inside its parent's
 * text. Before output, some values pass through MetisUtils privacy helpers: the flight number, the
 * planned and real departure times, the carousel, the seat number, each place's city and the
 * airport coordinates. All other fields print as stored.
 */
package com.oplus.metis.v2.thirdparty.traveling;

import com.oplus.metis.v2.util.MetisUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.google.gson.annotations.SerializedName;

public class PlaneTravelData {
    @SerializedName("flightNumber")
    public String mFlightNumber;

    @SerializedName("flightDate")
    public String mFlightDate;

    @SerializedName("airlineName")
    public String mAirlineName;

    /**
     * Boxed Long fields stay null when their key is absent from the JSON, so check before
     * unboxing.
     */
    @SerializedName("planDepartureTimestamp")
    public Long mPlanDepartureTimestamp;

    @SerializedName("realDepartureTimestamp")
    public Long mRealDepartureTimestamp;

    @SerializedName("departurePlace")
    public AirportData mDeparturePlace;

    @SerializedName("planArrivalTimestamp")
    public Long mPlanArrivalTimestamp;

    @SerializedName("realArrivalTimestamp")
    public Long mRealArrivalTimestamp;

    @SerializedName("arrivalPlace")
    public AirportData mArrivalPlace;

    @SerializedName("flightStatus")
    public String mFlightStatus;

    @SerializedName("checkInCounter")
    public String mCheckInCounter;

    @SerializedName("boardingGate")
    public String mBoardingGate;

    @SerializedName("carousel")
    public String mCarousel;

    /**
     * A boxed Boolean, so absent, true and false are three distinct states.
     */
    @SerializedName("supportCheckIn")
    public Boolean mSupportCheckIn;

    @SerializedName("checkInOpenDate")
    public String mCheckInOpenDate;

    @SerializedName("checkInOpenTime")
    public String mCheckInOpenTime;

    @SerializedName("checkInCloseDate")
    public String mCheckInCloseDate;

    @SerializedName("checkInCloseTime")
    public String mCheckInCloseTime;

    @SerializedName("checkInStatus")
    public String mCheckInStatus;

    @SerializedName("boardingStatus")
    public String mBoardingStatus;

    @SerializedName("userCheckInStatus")
    public Boolean mUserCheckInStatus;

    @SerializedName("userBoardingStatus")
    public Boolean mUserBoardingStatus;

    @SerializedName("seatNumber")
    public String mSeatNumber;

    @SerializedName("scheduleStatus")
    public Integer mScheduleStatus;

    @SerializedName("receivedTime")
    public Long mReceivedTime;

    @SerializedName("flightKeyMD5")
    public String mFlightKeyMD5;

    /**
     * Bound to the JSON key securityCheck. Being a primitive, it reads false rather than null when
     * the key is missing.
     */
    @SerializedName("securityCheck")
    public boolean mSecurityCheckStatus;

    /**
     * One end of the flight; the same type serves both departurePlace and arrivalPlace.
     */
    public static class AirportData {
        @SerializedName("country")
        public String country;

        @SerializedName("countryCode")
        public String countryCode;

        @SerializedName("province")
        public String province;

        @SerializedName("city")
        public String city;

        /**
         * Null when the JSON omits the airport, and then printed as null by toString.
         */
        @SerializedName("airport")
        public AirportData.Airport mAirport;

        @Override
        public String toString() {
            // Only city is masked, by getPrivacyHashTail. Country, countryCode and province print
            // unchanged, and mAirport prints through Airport.toString.
            StringBuilder stringBuilder = ValueUtils.newStringBuilder("AirportData{").append("country='").append(country);
            stringBuilder.append('\'').append(", countryCode='").append(countryCode);
            stringBuilder.append('\'').append(", province='").append(province).append('\'');
            stringBuilder.append(", city='").append(MetisUtils.getPrivacyHashTail(city)).append('\'');
            stringBuilder.append(", mAirport=").append(mAirport).append('}');
            return stringBuilder.toString();
        }

        public static class Airport {
            @SerializedName("name")
            public String mName;

            @SerializedName("code")
            public String mCode;

            @SerializedName("longitude")
            public Double mLongitude;

            @SerializedName("latitude")
            public Double mLatitude;

            @SerializedName("terminal")
            public String mTerminal;

            @Override
            public String toString() {
                // Name, code and terminal print as stored, while longitude and latitude each pass
                // through getPrivacyLocation.
                return ValueUtils.newStringBuilder("Airport{").append("mName='").append(mName).append('\'').append(", mCode='").append(mCode).append('\'')
                        .append(", mTerminal='").append(mTerminal).append('\'').append(", mLongitude=").append(MetisUtils.getPrivacyLocation(mLongitude))
                        .append(", mLatitude=").append(MetisUtils.getPrivacyLocation(mLatitude)).append('}').toString();
            }
        }
    }

    @Override
    public String toString() {
        // The flight number goes through getPrivacyTicketNumber before printing.
        StringBuilder stringBuilder = ValueUtils.newStringBuilder("PlaneTravelData{").append("mFlightNumber='").append(MetisUtils.getPrivacyTicketNumber(mFlightNumber)).append('\'');
        stringBuilder.append(", mFlightDate='").append(mFlightDate).append('\'').append(", mAirlineName='").append(mAirlineName).append('\'');
        // Planned and real departure times are masked by getPrivacyTimestamp, while the arrival
        // times on the following lines print as raw values.
        stringBuilder.append(", mPlanDepartureTimestamp=").append(MetisUtils.getPrivacyTimestamp(mPlanDepartureTimestamp));
        stringBuilder.append(", mRealDepartureTimestamp=").append(MetisUtils.getPrivacyTimestamp(mRealDepartureTimestamp));
        // Places print through AirportData.toString, so their city and coordinates are masked
        // there.
        stringBuilder.append(", mDeparturePlace=").append(mDeparturePlace).append(", mPlanArrivalTimestamp=").append(mPlanArrivalTimestamp);
        stringBuilder.append(", mRealArrivalTimestamp=").append(mRealArrivalTimestamp).append(", mArrivalPlace=").append(mArrivalPlace);
        stringBuilder.append(", mFlightStatus='").append(mFlightStatus).append('\'').append(", mCheckInCounter='").append(mCheckInCounter).append('\'');
        // The carousel is masked by getPrivacyHashTail; the boarding gate prints as stored.
        stringBuilder.append(", mBoardingGate='").append(mBoardingGate).append('\'').append(", mCarousel='").append(MetisUtils.getPrivacyHashTail(mCarousel)).append('\'');
        stringBuilder.append(", mSupportCheckIn=").append(mSupportCheckIn).append(", mCheckInOpenDate='").append(mCheckInOpenDate).append('\'');
        stringBuilder.append(", mCheckInOpenTime='").append(mCheckInOpenTime).append('\'').append(", mCheckInCloseDate='").append(mCheckInCloseDate).append('\'');
        stringBuilder.append(", mCheckInCloseTime='").append(mCheckInCloseTime).append('\'').append(", mCheckInStatus='").append(mCheckInStatus).append('\'');
        stringBuilder.append(", mBoardingStatus='").append(mBoardingStatus).append('\'').append(", mUserCheckInStatus=").append(mUserCheckInStatus);
        // The seat number is masked by getPrivacyHashTail.
        stringBuilder.append(", mUserBoardingStatus=").append(mUserBoardingStatus).append(", mSeatNumber='").append(MetisUtils.getPrivacyHashTail(mSeatNumber)).append('\'');
        stringBuilder.append(", mScheduleStatus=").append(mScheduleStatus).append(", mReceivedTime=").append(mReceivedTime).append(", mFlightKeyMD5=").append(mFlightKeyMD5);
        stringBuilder.append(", mSecurityCheckStatus=").append(mSecurityCheckStatus).append('}');
        return stringBuilder.toString();
    }
}
