package com.oplus.sdp.entity;

/**
 * One row of the RedBookPoi table.
 */
public class RedBookPoi {
    public int id;
    public String province;
    public String city;
    public String administrativeDistrict;
    public long timestamp;
    public String poiList;
    public long deadLine;
}
