package com.oplus.sdp.entity;

/**
 * One row of the Rule table.
 */
public class RuleEntity {
    public int id;
    public String packageName;
    public String name;
    public String rule;
    public long timestamp;
    public int registerState;
}
