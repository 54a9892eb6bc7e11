package com.oplus.sdp.entity;

/**
 * One row of the RedBookPoiEventRecords table, linked to an EventRecords row.
 */
public class PoiRecord {
    public int id;
    public double longitude;
    public double latitude;
    public long eventRecordsId;
}
