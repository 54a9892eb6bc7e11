package com.oplus.contextaware.persistent.entity;

/**
 * One row of the WifiStateInfo table: a Wi-Fi state change and when it happened.
 */
public class WifiStateInfo {
    // Primary key, generated on insert.
    public int id;
    public String ssid;
    public String bssid;
    public int isOn;
    // Stored in the column named timestamp.
    public long timeStamp;
}
