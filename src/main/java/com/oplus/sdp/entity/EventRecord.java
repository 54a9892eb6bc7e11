package com.oplus.sdp.entity;

/**
 * One row of the EventRecords table.
 */
public class EventRecord {
    public int id;
    public int event;
    public long timestamp;
}
