package com.oplus.sdp.entity;

/**
 * One row of the OrderTime table.
 */
public class OrderTime {
    public int id;
    public String eventCode;
    public String serviceType;
    public long timestamp;
    public String orderId;
}
