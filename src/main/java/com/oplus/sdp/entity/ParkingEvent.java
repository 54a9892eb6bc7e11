package com.oplus.sdp.entity;

/**
 * One row of the ParkingEvent table.
 */
public class ParkingEvent {
    public int id;
    public double longitude;
    public double latitude;
    public int status;
    public long timestamp;
}
