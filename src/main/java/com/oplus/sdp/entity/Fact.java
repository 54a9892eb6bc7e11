package com.oplus.sdp.entity;

/**
 * One row of the Fact table. expireTimestamp, eventCode, queryTaskId and randomParam may be null.
 */
public class Fact {
    public int id;
    public String subject;
    public String value;
    public long timestamp;
    public Long expireTimestamp;
    public Integer eventCode;
    public String queryTaskId;
    public Integer randomParam;
}
