package com.oplus.sdp.entity;

/**
 * One row of the CommonNetEvent table.
 */
public class CommonNetEventEntity {
    public int id;
    public String eventCode;
    public String factData;
    public String serviceType;
    public long timestamp;
}
