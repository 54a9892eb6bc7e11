package com.oplus.contextaware.persistent.entity;

/**
 * One row of the BtStateInfo table: a Bluetooth connection change and when it happened.
 */
public class BtStateInfo {
    // Primary key, generated on insert.
    public int id;
    public String btName;
    public int connectState;
    // Stored in the column named timestamp.
    public long timeStamp;
}
