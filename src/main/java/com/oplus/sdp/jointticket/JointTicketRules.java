/*
 * Holds the rule types the joint ticket checker consults; TimeWindowRule carries the largest gap,
 * in milliseconds, allowed between one ticket's end and the next ticket's start.
 */
package com.oplus.sdp.jointticket;

/**
 * 联程票规则
 *
 */
public final class JointTicketRules {

    /**
     * 车票规则
     */
    public interface TicketRule {
    }

    /**
     * 联程票时间窗口规则
     *
     * 是否联程票的规则
     */
    public final static class TimeWindowRule implements TicketRule {

        /**
         * timeWindowMillis
         */
        public final long timeWindowMillis;

        /**
         * TimeWindowRule
         *
         * @param timeWindowMillis timeWindowMillis
         */
        public TimeWindowRule(long timeWindowMillis) {
            // The checker accepts gaps from 0 up to this value inclusive.
            this.timeWindowMillis = timeWindowMillis;
        }
    }

    /**
     * 共享实例
     */
    public static JointTicketRules defaultRule = new JointTicketRules();

}
