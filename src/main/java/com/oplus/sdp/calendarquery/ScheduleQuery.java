package com.oplus.sdp.calendarquery;

import java.util.ArrayList;

/**
 * Declares a single query that returns the intervals lying between two timestamps.
 */
public interface ScheduleQuery {
    /**
     * 查询指定时间范围内的区间
     * @param start 查询起始时间戳
     * @param end 查询结束时间戳
     */
    ArrayList queryIntervals(long start, long end);
}
