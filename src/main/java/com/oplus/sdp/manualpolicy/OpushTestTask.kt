package com.oplus.sdp.manualpolicy

import com.oplus.sdp.entity.ContextEntity
import com.oplus.sdp.log2.SceneUtils
import com.oplus.sdp.persistence.ContextAwarePersistent

/**
 * Stores one opush test batch in the OpushTest table until expireTimestamp, replacing an earlier
 * row of the same batch and dropping rows that have expired.
 */
class OpushTestTask(private val expireTimestamp: Long, private val batchId: Int) : Runnable {
    override fun run() {
        val entity = ContextEntity()
        entity.batchId = batchId
        entity.receivedTimestamp = System.currentTimeMillis()
        entity.expireTimestamp = expireTimestamp
        val persistent = ContextAwarePersistent.getInstance()
        synchronized(persistent.database) {
            SceneUtils.queryMetisValue("ContextAwarePersistent", "insertOpushTest")
            val dao = persistent.database.getOpushTestDao()
            dao.deleteOlderThan(entity.receivedTimestamp)
            dao.deleteById(batchId)
            dao.insertAll(entity)
        }
    }
}
