package com.oplus.sdp.database

import com.oplus.sdp.dao.ContextAwareEventDao
import com.oplus.sdp.entity.ContextAwareEvent
import com.oplus.sdp.entity.FenceEvent
import com.oplus.sdp.persistence.ContextAwarePersistent

/**
 * The fence and context-aware event store of the context recommendation, kept in the context-aware
 * database. Writes and deletes lock the database object as ContextAwarePersistent does; the
 * queries go through ContextAwarePersistent, which logs a failure and answers null.
 */
class FenceEventDao private constructor() {

    private val persistent: ContextAwarePersistent
        get() = ContextAwarePersistent.getInstance()

    fun addContextAwareEvent(event: ContextAwareEvent) {
        val db = persistent.database
        synchronized(db) { db.contextAwareEventDao.insertEvent(event) }
    }

    fun addFenceEvent(event: FenceEvent) {
        val db = persistent.database
        synchronized(db) { db.fenceEventDao.insert(event) }
    }

    fun deleteFenceEventsBefore(timeMs: Long) {
        val db = persistent.database
        synchronized(db) { db.fenceEventDao.deleteBefore(timeMs) }
    }

    fun deleteContextAwareEventsBefore(timeMs: Long) {
        val db = persistent.database
        synchronized(db) { db.contextAwareEventDao.deleteEventsBefore(timeMs) }
    }

    fun deleteFenceEvents(fenceIds: List<Int>) {
        val db = persistent.database
        synchronized(db) { db.fenceEventDao.deleteByIds(fenceIds) }
    }

    /** Fences stayed in for long on many days since the time; empty when the query fails. */
    fun queryInvalidFenceIds(sinceMs: Long): MutableList<Int> {
        return persistent.getInvalidFence(sinceMs)?.filterIsInstance<Int>()?.toMutableList() ?: ArrayList()
    }

    /** Per fence: the shortest and average delay from fence entry to a context-aware event. */
    fun queryPayDelays(sinceMs: Long): List<ContextAwareEventDao.FenceStat>? {
        return persistent.getFenceStatistics(sinceMs)
    }

    /** Per fence: the number of days stayed in (count) and the average stay a day (avgDelay). */
    fun queryFenceDurations(sinceMs: Long): List<ContextAwareEventDao.FenceStat>? {
        return persistent.getFenceAvgDayDuration(sinceMs)?.filterIsInstance<ContextAwareEventDao.FenceStat>()
    }

    /** Per fence: the number of entries (count). */
    fun queryConversions(sinceMs: Long): List<ContextAwareEventDao.FenceStat>? {
        return persistent.getFenceEnterStatistics(sinceMs)?.filterIsInstance<ContextAwareEventDao.FenceStat>()
    }

    companion object {
        @JvmStatic
        val instance: FenceEventDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FenceEventDao() }
    }
}
