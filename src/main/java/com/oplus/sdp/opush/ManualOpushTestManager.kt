package com.oplus.sdp.opush

import java.util.concurrent.ConcurrentHashMap

/**
 * Holds the opush test batches that are still running, by batch id. FactCollectorFacade clears
 * it and rebuilds it from the OpushTest table on reload.
 */
class ManualOpushTestManager {
    private val records = ConcurrentHashMap<Int, OpushTestRecord>()

    object Holder {
        @JvmField
        val INSTANCE = ManualOpushTestManager()
    }

    /** Keeps the record until its expiry; an expired one is dropped. */
    fun add(record: OpushTestRecord) {
        if (record.expireTimestamp > System.currentTimeMillis()) {
            records[record.batchId] = record
        } else {
            records.remove(record.batchId)
        }
    }

    companion object {
        @JvmStatic
        fun clear() {
            Holder.INSTANCE.records.clear()
        }
    }
}
