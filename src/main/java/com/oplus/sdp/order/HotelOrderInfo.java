package com.oplus.sdp.order;

/**
 * One hotel order row read from the scene service's order provider.
 */
public final class HotelOrderInfo {
    public String id;
    public String hotelName;
    /** Check-in and check-out as epoch milliseconds, as the provider gives them (text). */
    public String checkinTime;
    public String checkoutTime;
    public Double latitude;
    public Double longitude;

    @Override
    public String toString() {
        return "HotelOrderInfo{id=" + id + ", hotelName=" + hotelName + ", checkinTime=" + checkinTime
                + ", checkoutTime=" + checkoutTime + ", latitude=" + latitude + ", longitude=" + longitude + '}';
    }
}
