package com.oplus.metis.v2.thirdparty.utils;

/**
 * One exited takeout order: its instance id, how often it was seen after the exit and when it
 * exited. Kept as JSON in preferences under "key_taobao_exit_order".
 */
public final class TaobaoExitEntity {
    private final String order;
    private final int exitCount;
    private final long exitTime;

    public TaobaoExitEntity(String order, int exitCount, long exitTime) {
        this.order = order;
        this.exitCount = exitCount;
        this.exitTime = exitTime;
    }

    public String getOrder() {
        return order;
    }

    public int getExitCount() {
        return exitCount;
    }

    public long getExitTime() {
        return exitTime;
    }

    @Override
    public String toString() {
        return "TaobaoExitEntity{order=" + order + ", exitCount=" + exitCount + ", exitTime=" + exitTime + "}";
    }
}
