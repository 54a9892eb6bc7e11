package com.oplus.sdp.entity;

/**
 * One row of the AppRecords table.
 */
public class AppRecord {
    public int id;
    public String packageName;
    public int pid;
    public long timestamp;
}
