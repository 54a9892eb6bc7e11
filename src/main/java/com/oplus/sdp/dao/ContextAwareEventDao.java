/*
 * Declares storage for context-aware events: insert, purge by age, and per-fence delay statistics
 * since a timestamp.
 */
package com.oplus.sdp.dao;

import com.oplus.sdp.entity.ContextAwareEvent;

import java.util.ArrayList;

public interface ContextAwareEventDao {

    // 按围栏统计指定时间戳之后的情景感知事件
    ArrayList queryFenceStats(long sinceTimestamp);

    /**
     * Result row shared by the per-fence statistics queries.
     */
    final class FenceStat {
        public int fenceId;
        public long minDelay;
        public long avgDelay;
        public int count;
    }

    // 删除指定时间戳之前的情景感知事件
    void deleteEventsBefore(long beforeTimestamp);

    // 插入情景感知事件
    void insertEvent(ContextAwareEvent event);
}
