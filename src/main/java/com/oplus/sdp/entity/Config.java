package com.oplus.sdp.entity;

/**
 * One row of the ScenicAreaEventRecords table: the city of a scenic-area recommendation, linked
 * to its EventRecords row.
 */
public class Config {
    public int id;
    public String cityName;
    public long eventRecordsId;
}
