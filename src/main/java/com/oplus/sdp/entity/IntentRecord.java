package com.oplus.sdp.entity;

/**
 * One row of the IntentStrategy table.
 */
public class IntentRecord {
    public long id;
    public long intentId;
    public String policyName;
    public String intentType;
    public int minutes;
    public int isNaturalDay;
    public int times;
    public long timestamp;
}
