package com.oplus.contextaware.datacollector;

/**
 * One intent handed to the DeepThinker data collection: the intent as JSON and the keys it is
 * known by.
 */
public final class CollectorEvent {
    public final String data;
    public long intentId;
    public String policyName;
    public long createTime;

    public CollectorEvent(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CollectorEvent(intentId=" + intentId + ", policyName=" + policyName + ", createTime=" + createTime + ", data=" + data + ")";
    }
}
