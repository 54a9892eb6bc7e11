package com.oplus.contextaware.persistent.entity;

/**
 * One row of the query_words_info table, keyed by taskId. queryFrequency may be null.
 */
public class QueryEntity {
    private String taskId;
    private String name;
    private long receiveTimestamp;
    private long expireTimestamp;
    private Long queryFrequency;

    public QueryEntity(String taskId, String name, long receiveTimestamp, long expireTimestamp, Long queryFrequency) {
        this.taskId = taskId;
        this.name = name;
        this.receiveTimestamp = receiveTimestamp;
        this.expireTimestamp = expireTimestamp;
        this.queryFrequency = queryFrequency;
    }

    public final String getTaskId() {
        return this.taskId;
    }

    public final String getName() {
        return this.name;
    }

    public final long getReceiveTimestamp() {
        return this.receiveTimestamp;
    }

    public final long getExpireTimestamp() {
        return this.expireTimestamp;
    }

    public final Long getQueryFrequency() {
        return this.queryFrequency;
    }
}
